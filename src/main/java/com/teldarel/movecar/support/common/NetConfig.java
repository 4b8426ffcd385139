/*
 * Holds the server endpoints as string constants, each made by appending a path to BASE. BASE is
 * resolved once, during class initialisation, and every other constant is computed from it at that
 * moment. Changing the system property after this class has loaded therefore changes none of them.
 */
package com.teldarel.movecar.support.common;

/**
 * API addresses. BASE is read from the system property "movecar.api" when this class loads, so
 * set it before the first request to point the app at another server.
 */
public class NetConfig {
    /**
     * getProperty returns the second argument when "movecar.api" is unset. With the property set
     * to X, LOGIN_PATH is X + "/user/login". A value ending in "/" gives a double slash in every
     * path.
     */
    public static final String BASE = System.getProperty("movecar.api", "http://127.0.0.1:8080/api");

    // 账户
    public static final String LOGIN_PATH = BASE + "/user/login";
    /**
     * The account group includes APP_VERSION, whose path is under /app rather than /user.
     */
    public static final String WECHAT_LOGIN = BASE + "/user/wechat_login";
    public static final String GET_SMS_CODE = BASE + "/user/sms_code";
    public static final String COMMIT_REGIST = BASE + "/user/register";
    public static final String POST_FORGET_PWD = BASE + "/user/forget_pwd";
    public static final String POST_BIND = BASE + "/user/bind_phone";
    public static final String EDIT_USER_INFO = BASE + "/user/edit";
    public static final String GET_PERSON_INFO_URL = BASE + "/user/info";
    public static final String APP_VERSION = BASE + "/app/version";

    // 首页与话题
    public static final String GET_HOME_BANNER = BASE + "/home/banner";
    public static final String GET_RECOMMEND_TOPIC = BASE + "/topic/recommended";
    /**
     * Going by its path, this is the latest-topics list. The nearby list is GET_NEAR_BY_LIST in
     * the friend group.
     */
    public static final String GET_NEAR_BY = BASE + "/topic/latest";
    public static final String SEND_WEIBO = BASE + "/topic/send";
    public static final String GET_TOPIC_DETAIL = BASE + "/topic/detail";
    public static final String GET_DETAIL_COMMENTS = BASE + "/topic/comments";
    public static final String GET_TOPIC_DIG_USERS = BASE + "/topic/dig_users";
    /**
     * GET_PRAISE is /topic/dig, while GET_TOPIC_DIG_USERS above is /topic/dig_users. Only the
     * suffix tells them apart.
     */
    public static final String GET_PRAISE = BASE + "/topic/dig";
    public static final String POST_RECOMMAND = BASE + "/topic/recommend_toggle";
    public static final String POST_DETELTE_TOPIC = BASE + "/topic/delete";
    public static final String POST_BID_TOPIC = BASE + "/topic/bid";
    public static final String GET_WEIBO_LIST = BASE + "/topic/by_user";
    public static final String GET_CLAIM_DETAIL_LIST = BASE + "/topic/by_plate";
    public static final String GET_MOVE_RECORD_LIST = BASE + "/topic/my_movecar";
    public static final String GET_TAKE_PIC_LIST = BASE + "/topic/my_photos";
    /**
     * GET_ORDER_LIST and GET_MY_ORDER both sit under /order, as mine and my_bids, although they
     * are grouped with the topic paths.
     */
    public static final String GET_ORDER_LIST = BASE + "/order/mine";
    public static final String GET_MY_ORDER = BASE + "/order/my_bids";

    // 挪车与找车主
    public static final String MOVE_CAR_RANKING = BASE + "/movecar/count";
    /**
     * POST_FIND_ORDER goes to the movecar prefix, not to findowner like the two constants after
     * it.
     */
    public static final String POST_FIND_ORDER = BASE + "/movecar/notify";
    public static final String GET_FIND_PRICE = BASE + "/findowner/price";
    public static final String SUBMIT_POST_FIND_CAR = BASE + "/findowner/order";

    // 好友
    public static final String GET_FRIEND_HOT_LABLE = BASE + "/friend/home";
    public static final String GET_FANS_LIST = BASE + "/friend/fans";
    public static final String GET_ATTENTION_LIST = BASE + "/friend/follows";
    public static final String GET_COMMON_CAR_LIST = BASE + "/friend/same_car";
    public static final String Get_INTRESTED_LIST = BASE + "/friend/interested";
    public static final String GET_NEAR_BY_LIST = BASE + "/friend/nearby";
    public static final String ADD_ATTENTION_POST = BASE + "/friend/follow";
    public static final String CANCLE_ATTENTION_POST = BASE + "/friend/unfollow";
    /**
     * Search and service sit directly under BASE or /service, outside the /friend prefix, even
     * though they are grouped here.
     */
    public static final String GET_SERACH_RESULT = BASE + "/search";
    public static final String GET_SERVICE = BASE + "/service/agents";

    // 爱车
    public static final String GET_CARLIST = BASE + "/car/mine";
    public static final String DELETE_CAR = BASE + "/car/delete";
    /**
     * POST_CAR_DETAIL targets /car/add and POST_CAR_INFO targets /car/update, so pick by path
     * rather than by name.
     */
    public static final String POST_CAR_DETAIL = BASE + "/car/add";
    public static final String POST_CAR_INFO = BASE + "/car/update";
    public static final String GET_CAR_COLORLIST = BASE + "/car/colors";
    /**
     * GET_CAR_URL resolves to the car brands path.
     */
    public static final String GET_CAR_URL = BASE + "/car/brands";
    public static final String GET_BASE_CAR_INFO = BASE + "/car/info";

    // 违章
    public static final String GET_CHECK_CITY_LIST = BASE + "/violation/cities";
    public static final String POST_VIOLATION_QUERY = BASE + "/violation/query";
    public static final String GET_VIOLATION_LIST = BASE + "/violation/cars";
    public static final String GET_VIOLATION_ITEM_LIST = BASE + "/violation/detail";
    public static final String POST_DELETE_VIOLATION = BASE + "/violation/delete";

    // 钱包
    public static final String GET_CASH_LIST = BASE + "/wallet/records";
    /**
     * POST_SUPPLY is the withdraw path, and POST_ACCOUNT_TIPS below is the wallet account path.
     */
    public static final String POST_SUPPLY = BASE + "/wallet/withdraw";
    public static final String POST_ACCOUNT_TIPS = BASE + "/wallet/account";
}
