/*
 * Wraps the app's server endpoints, including login, registration, topics, cars, cash and
 * violation records. Each call parses the JSON reply into a model and hands it to the caller as an
 * android.os.Handler Message with an integer what code. Requests go through three helpers that add
 * app_key plus either app_secret or the stored access_token. Each public method builds a
 * PDCBaseHttpRequestCallback typed by a TypeToken of BaseApiResponse<T>. A single static progress
 * dialog is opened in onStart and closed in onFinish, in a failure branch, or in the chat-login
 * callbacks. The login, registration and phone-binding flows continue into an EMClient chat login
 * through loginChat.
 */
package com.teldarel.carnum.support.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.BaseHttpRequestCallback;
import com.selvidex.okhttp.HttpRequest;
import com.selvidex.okhttp.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.BaseApiResponse;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.CarParentInfo;
import com.teldarel.carnum.model.CashItem;
import com.teldarel.carnum.model.ClaimCarInfo;
import com.teldarel.carnum.model.Colors;
import com.teldarel.carnum.model.CommentInfo;
import com.teldarel.carnum.model.FindOrderResultInfo;
import com.teldarel.carnum.model.FindPriceInfo;
import com.teldarel.carnum.model.FindResultInfo;
import com.teldarel.carnum.model.FriendInfo;
import com.teldarel.carnum.model.LoginAuthResultInfo;
import com.teldarel.carnum.model.LoginResultInfo;
import com.teldarel.carnum.model.MoveCarRankInfo;
import com.teldarel.carnum.model.MoveCarResultInfo;
import com.teldarel.carnum.model.MoveCarShareInfo;
import com.teldarel.carnum.model.PostBookResult;
import com.teldarel.carnum.model.RegistResultInfo;
import com.teldarel.carnum.model.SerachResultInfo;
import com.teldarel.carnum.model.ServiceInfo;
import com.teldarel.carnum.model.SupplyInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.model.UpdateInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.model.UsersInfo;
import com.teldarel.carnum.model.ViolationCarInfo;
import com.teldarel.carnum.model.ViolationDetailInfo;
import com.teldarel.carnum.support.chat.ChatHelper;
import com.teldarel.carnum.support.chat.lib.ChatDbManager;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.utils.MD5EncodeUtil;

import java.util.ArrayList;

/**
 * Shared entry point for the API calls. Screens get it from getInstance and pass a Handler that
 * receives the outcome, plus an Activity when a progress dialog should appear. Each method returns
 * at once, and results arrive later through the Handler.
 */
public class HttpUtils_2 {

    /**
     * Created lazily on the first getInstance call and reused by every later caller.
     */
    private static HttpUtils_2 instance;
    /**
     * Holds only the most recently shown progress dialog. It is static and shared, so a second
     * dialog shown before the first is dismissed replaces this reference. After that, hideDialog
     * reaches only the newer dialog.
     */
    private static MaterialDialog materialDialog;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpUtils_2 getInstance(Context ct) {
        if (instance == null) {
            instance = new HttpUtils_2();
        }
        return instance;
    }

    /**
     * @description 普通Get方式请求
     */
    public void httpNormalGET(String path, RequestParams params, BaseHttpRequestCallback callback) {
        // Each GET carries the app_key and app_secret pair as form parts. The caller's
        // RequestParams object is modified in place before it is sent.
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.get(path, params, callback);
    }

    /**
     * @description post方式请求
     */
    public void httpNormalPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        // Sends the same credential pair as the GET helper but uses HttpRequest.post. It serves
        // the calls that carry no access token, such as the SMS code, registration, password
        // recovery, banners and the version check.
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.post(path, params, callback);
    }

    /**
     * @description 带登录认证方式请求
     */
    public void httpTokenPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        // Authenticated variant that sends the stored access_token in place of app_secret. The
        // token is read from PdcSpHelper at call time, so a token saved by a login applies to the
        // next request. When none is stored, the value passed is null.
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("access_token", PdcSpHelper.getString("access_token", null));
        HttpRequest.post(path, params, callback);
    }

    /**
     * Phone login in two stages. The GET checks the credentials with the server, then loginChat
     * signs into the chat service with the returned uid and the MD5 digest of the plain password.
     * The dialog opened in onStart stays up through both stages. It is closed either by the
     * failure branch here or by loginChat's callbacks. The handler gets 10001 with the error text
     * when the server rejects the login, otherwise 10000 from the chat step.
     */
    public void DoPhoneLogin(String path, final String pwd, RequestParams params, final Activity activity, final Handler handler) {
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Closes the chat database before the chat user name is switched to the account
                // that just logged in. The chat login starts only after both steps.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // getBytes() uses the platform default charset, so the digest depends on that
                // charset for non-ASCII passwords. Passing a LoginResultInfo selects the loginChat
                // overload that reports through code 10000.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // Closed here because the chat login, which would otherwise dismiss the dialog,
                // never starts on this path.
                hideDialog();
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "登录中...", activity);
            }

            // Does not hide the dialog. On success the chat login is still pending at this point
            // and dismisses the dialog in its own callback.
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Third-party login with no progress dialog. The server reply carries the chat account id and
     * password, easemobuid and easemobpwd, which go to the chat login as received without local
     * hashing. Success arrives as 10007 with the LoginAuthResultInfo. A server failure and a chat
     * failure both arrive as 10008: the first carries the error text as obj, and the second has a
     * null obj.
     */
    public void DoWetchatLogin(String path, RequestParams params, final Activity activity, final Handler handler) {
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The LoginAuthResultInfo argument selects the loginChat overload that reports
                // 10007 or 10008, unlike the phone-login path.
                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Signs into the chat service and reports through the Handler: 10007 with the server's login
     * data on success, or 10008 with no obj on error. Both outcomes dismiss the shared progress
     * dialog. Both also record the result under the key loginChat as the string "1" or "0", for
     * other code to read later.
     */
    private void loginChat(String email, String pwd, final Handler handler, final LoginAuthResultInfo loginResultInfo) {
        EMClient.getInstance().login(email, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                // Groups and conversations are loaded into the chat client before the handler is
                // notified of the successful login.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Message message = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String message) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                // No obj is attached. This lets a handler tell the chat error apart from the
                // server-failure 10008 that carries error text.
                Message message1 = handler.obtainMessage(10008);
                handler.sendMessage(message1);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Same chat login as the overload above, chosen at compile time when the caller holds a
     * LoginResultInfo. Here both outcomes use code 10000. A handler therefore tells success from
     * failure only by whether obj holds the LoginResultInfo or is null.
     */
    private void loginChat(String email, String pwd, final Handler handler, final LoginResultInfo loginResultInfo) {
        EMClient.getInstance().login(email, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Message message = handler.obtainMessage(10000, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String message) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                // Uses the same what code as the success branch, with a null obj.
                Message message1 = handler.obtainMessage(10000);
                handler.sendMessage(message1);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Fetches the home banner list with the unauthenticated POST helper. The body holds only the
     * app credential pair.
     */
    public void DoHomeBanner(final Handler handler) {
        RequestParams params = new RequestParams();
        httpNormalPost(NetConfig.GET_HOME_BANNER, params, new PDCBaseHttpRequestCallback<ArrayList<AdInfo>>(new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<AdInfo> adInfos) {
                super.onLogicSuccess(adInfos);
                Message message = handler.obtainMessage(10000, adInfos);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // Failure reuses 10000 with a null obj, so a handler must check obj before casting
                // it to ArrayList<AdInfo>.
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Loads topics from a caller-chosen URL with the token helper and caller-built params. The
     * outcome arrives as 10000 with the TopicItem or 10001 with the error text.
     */
    public void DoHomeTopic(String url, RequestParams params, final Handler handler) {
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<TopicItem>(new TypeToken<BaseApiResponse<TopicItem>>() {
        }) {
            @Override
            public void onLogicSuccess(TopicItem topicItems) {
                super.onLogicSuccess(topicItems);
                Message msg = handler.obtainMessage(10000, topicItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Posted from onFinish in addition to the outcome message, so one request gives
                // the handler two messages: the result and a separate 10002.
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches FindPriceInfo with an empty body, apart from app_key and the token.
     */
    public void DoGetFindPrice(final Handler handler) {
        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_FIND_PRICE, params, new PDCBaseHttpRequestCallback<FindPriceInfo>(new TypeToken<BaseApiResponse<FindPriceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindPriceInfo priceInfo) {
                super.onLogicSuccess(priceInfo);
                Message msg = handler.obtainMessage(10000, priceInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // Failure sends 10001 with no obj, so the server's error text is not passed on to
                // the handler.
                Message message = handler.obtainMessage(10001);
                handler.sendMessage(message);
            }
        });
    }

    // 提交预支付订单
    public void DoPostPreOrder(String url, RequestParams params, final Handler handler, final Activity activity) {

        // Posts a pre-payment order to a caller-supplied URL. Its codes, 10003 and 10004, differ
        // from DoPostOrder's 10005 and 10006, so the two calls can share one handler without their
        // messages overlapping.
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<FindResultInfo>(new TypeToken<BaseApiResponse<FindResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindResultInfo findResultInfo) {
                super.onLogicSuccess(findResultInfo);
                Message msg = handler.obtainMessage(10003, findResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // The error text travels as obj so the handler can show the server's own reason.
                Message message = handler.obtainMessage(10004, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    // 提交订单
    public void DoPostOrder(String url, RequestParams params, final Handler handler) {

        // Submits the final order to a caller-supplied URL with the token helper.
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<FindOrderResultInfo>(new TypeToken<BaseApiResponse<FindOrderResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindOrderResultInfo orderResultInfo) {
                super.onLogicSuccess(orderResultInfo);
                // Only the code is sent on success. The FindOrderResultInfo parsed from the reply
                // is not forwarded, while failure does forward its error text with 10006.
                Message msg = handler.obtainMessage(10005);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10006, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    /**
     *  排行榜
     */
    public void DoGetRanking(final Handler handler) {

        // Has no failure override, so a failed request sends nothing to the handler. The caller
        // receives only 10000 with MoveCarRankInfo on success.
        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.MOVE_CAR_RANKING, params, new PDCBaseHttpRequestCallback<MoveCarRankInfo>(new TypeToken<BaseApiResponse<MoveCarRankInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarRankInfo rankInfo) {
                super.onLogicSuccess(rankInfo);
                Message msg = handler.obtainMessage(10000, rankInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     *  好友list
     */
    public void DoGetFriendList(final Handler handler) {

        RequestParams params = new RequestParams();
        // Posts an empty body to the hot-label endpoint and delivers the result as FriendInfo
        // under 10000. As with the ranking call, a failure produces no handler message.
        httpTokenPost(NetConfig.GET_FRIEND_HOT_LABLE, params, new PDCBaseHttpRequestCallback<FriendInfo>(new TypeToken<BaseApiResponse<FriendInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FriendInfo friendInfo) {
                super.onLogicSuccess(friendInfo);
                Message msg = handler.obtainMessage(10000, friendInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     *  获取车辆list
     */
    public void DoGetCarList(final Handler handler) {
        // Reads a flat ArrayList<CarItem> from GET_CARLIST. getCarList below calls a different
        // endpoint and returns CarParentInfo entries instead.
        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_CARLIST, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     *  获取用户信息
     */
    public void DoGetUserInfo(String uid, final Handler handler) {
        // The uid is the only field added to the token request. The result arrives as 10007 with
        // UserInfo, or as 10008 with the error text.
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(NetConfig.GET_PERSON_INFO_URL, params, new PDCBaseHttpRequestCallback<UserInfo>(new TypeToken<BaseApiResponse<UserInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UserInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void DoGetIdentifyCode(RequestParams params, final Handler handler, final Activity activity) {
        // Requests an SMS code without a token. The dialog opens in onStart and closes in
        // onFinish, and neither outcome callback touches it.
        httpNormalPost(NetConfig.GET_SMS_CODE, params, new PDCBaseHttpRequestCallback<RegistResultInfo>(new TypeToken<BaseApiResponse<RegistResultInfo>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "获取中...", activity);
            }

            @Override
            public void onLogicSuccess(RegistResultInfo registResultInfo) {
                super.onLogicSuccess(registResultInfo);
                Message msg = handler.obtainMessage(10000, registResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // The status code is prefixed to the text so the handler gets both in one String.
                // For example, status 2 with the text "expired" yields the obj "2|expired".
                Message message = handler.obtainMessage(10001, statusCode + "|" + errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void DoPostEditForgetPwd(RequestParams params, final Handler handler, final Activity activity) {

        // Password recovery without a token. Success sends 10000 with MoveCarResultInfo, and
        // failure sends 10001 with the error text. The dialog runs from onStart to onFinish, as in
        // the SMS-code call.
        httpNormalPost(NetConfig.POST_FORGET_PWD, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10000, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "找回中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Registration follows the phone-login chain. After the server accepts the account, the chat
     * login runs with the returned uid and the MD5 of the password given here, and the final 10000
     * comes from loginChat. There is no onFinish override, so the dialog stays open until
     * loginChat's callbacks or the failure branch close it.
     */
    public void DoPostRegist(RequestParams params, final String pwd, final Handler handler, final Activity activity) {

        httpNormalPost(NetConfig.COMMIT_REGIST, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "注册中...", activity);
            }

            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Same order as in phone login: close the chat database, switch the chat user
                // name, then start the chat login.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // Dismissed here because no chat login follows a rejected registration.
                hideDialog();
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * @description 绑定手机号，成功后重新登录聊天账号
     */
    public void DoPostBindPhone(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        // Handler codes: 10001 with the error text on a logic failure. After the bind succeeds,
        // 10007 or 10008 comes from the chat logout or the LoginAuthResultInfo chat login. The
        // dialog opened in onStart is closed by that chat step.
        httpTokenPost(NetConfig.POST_BIND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            // After a successful bind, the current chat session is logged out first. loginChat
            // then runs with the easemobuid and easemobpwd returned by the bind.
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                ChatHelper.getInstance().logout(false, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // The chat login is started from the activity's UI thread rather than from
                        // the thread that delivered the logout result.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        // If the logout fails, no second chat login is attempted. The dialog is
                        // dismissed on the UI thread, and 10008 is sent with no obj.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                Message message1 = handler.obtainMessage(10008);
                                handler.sendMessage(message1);
                            }
                        });
                    }
                });

            }

            @Override
            public void onLogicFailure(int statusCode, final String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // The bind was rejected, so no chat step will dismiss the dialog opened in
                // onStart.
                hideDialog();
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "绑定中...", activity);
            }
        });
    }

    /**
     *  获取车辆list
     */
    public void getCarList(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        // Reads the car list from GET_CAR_URL as ArrayList<CarParentInfo>. Success sends 10000
        // with the list, and failure sends 10001 with the error text.
        httpTokenPost(NetConfig.GET_CAR_URL, params, new PDCBaseHttpRequestCallback<ArrayList<CarParentInfo>>(new TypeToken<BaseApiResponse<ArrayList<CarParentInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarParentInfo> carParentInfos) {
                super.onLogicSuccess(carParentInfos);
                Message msg = handler.obtainMessage(10000, carParentInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void DoMoveCar(RequestParams params, final Handler handler, final Activity activity) {

        // Posts a move-car request to POST_FIND_ORDER. Success sends 10007 with MoveCarShareInfo,
        // and failure sends 10008 with the "status|message" string built as in the SMS-code call.
        // The dialog spans onStart to onFinish.
        httpTokenPost(NetConfig.POST_FIND_ORDER, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, statusCode + "|" + errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void postAuthCar(RequestParams params, final Handler handler, final Activity activity) {

        // Submits car details to POST_CAR_DETAIL. It follows the same pattern as DoMoveCar: 10007
        // with PostBookResult on success, 10008 with "status|message" on failure, and a dialog
        // from onStart to onFinish.
        httpTokenPost(NetConfig.POST_CAR_DETAIL, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {
            @Override
            public void onLogicSuccess(PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(10007, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, statusCode + "|" + errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void getFollowList(RequestParams params, final Handler handler, final Activity activity) {
        // Loads the follow list as UsersInfo, delivered with 10007.
        httpTokenPost(NetConfig.GET_ATTENTION_LIST, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            // Only calls super, so a failure reaches the handler solely as the 10002 posted from
            // onFinish.
            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    public void getUserList(String url, RequestParams params, final Handler handler) {
        // Same message pattern as getFollowList, but the endpoint comes from the caller. Any list
        // endpoint that replies with UsersInfo can use it.
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    public void sendTopic(RequestParams params, final Handler handler, final Activity activity) {

        // Publishes a topic to SEND_WEIBO. Success sends 10007 with the MoveCarShareInfo reply,
        // failure sends 10008 with "status|message", and the dialog runs from onStart to onFinish.
        httpTokenPost(NetConfig.SEND_WEIBO, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, statusCode + "|" + errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fire-and-forget: no Handler is taken, and the success override only calls super, so the
     * caller does not learn the result. The topic is sent in the form field "id", whereas
     * recommendTopic and diaTopic use "tid".
     */
    public void deleteTopic(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        httpTokenPost(NetConfig.POST_DETELTE_TOPIC, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * Fire-and-forget post of the topic id as "tid" to POST_RECOMMAND. The LoginAuthResultInfo
     * reply is parsed but not used.
     */
    public void recommendTopic(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("tid", id);
        httpTokenPost(NetConfig.POST_RECOMMAND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * Fire-and-forget post of "tid" to the GET_PRAISE endpoint, with the same unused
     * LoginAuthResultInfo typing as the two calls above.
     */
    public void diaTopic(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("tid", id);
        httpTokenPost(NetConfig.GET_PRAISE, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    public void getCommends(RequestParams params, final Handler handler) {
        // Loads comments as CommentInfo. The handler receives 10000 with the data or 10001 with
        // the error text, and separately 10002 from onFinish.
        httpTokenPost(NetConfig.GET_DETAIL_COMMENTS, params, new PDCBaseHttpRequestCallback<CommentInfo>(new TypeToken<BaseApiResponse<CommentInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(CommentInfo commentInfo) {
                super.onLogicSuccess(commentInfo);
                Message msg = handler.obtainMessage(10000, commentInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Unlike the other topic calls, this one uses the GET helper, so it sends app_secret rather
     * than the access token. Results use 10005 with the Topic and 10006 with the error text.
     */
    public void getTopicDetail(RequestParams params, final Handler handler) {
        httpNormalGET(NetConfig.GET_TOPIC_DETAIL, params, new PDCBaseHttpRequestCallback<Topic>(new TypeToken<BaseApiResponse<Topic>>() {
        }) {

            @Override
            public void onLogicSuccess(Topic topic) {
                super.onLogicSuccess(topic);
                Message msg = handler.obtainMessage(10005, topic);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10006, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void getDigList(RequestParams params, final Handler handler) {
        // Loads the users attached to a topic as UsersInfo under 10003.
        httpTokenPost(NetConfig.GET_TOPIC_DIG_USERS, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo usersInfo) {
                super.onLogicSuccess(usersInfo);
                Message message = handler.obtainMessage(10003, usersInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                // Failure uses -10003, the negative of the success code, with the error text as
                // obj.
                Message message = handler.obtainMessage(-10003, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void bidTopic(RequestParams params, final Handler handler) {

        // Posts to POST_BID_TOPIC. Success sends 10007 with MoveCarResultInfo, and failure sends
        // 10008 with the plain error text, without the status prefix.
        httpTokenPost(NetConfig.POST_BID_TOPIC, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10007, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void DoSearch(RequestParams params, final Handler handler, final Activity activity) {

        // Runs a search under a dialog. Success sends 10007 with SerachResultInfo, and failure
        // sends 10008 with the error text.
        httpTokenPost(NetConfig.GET_SERACH_RESULT, params, new PDCBaseHttpRequestCallback<SerachResultInfo>(new TypeToken<BaseApiResponse<SerachResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(SerachResultInfo serachResultInfo) {
                super.onLogicSuccess(serachResultInfo);
                Message msg = handler.obtainMessage(10007, serachResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "搜索中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish both closes the search dialog and posts 10002, so the handler gets a
                // completion message as well as the outcome.
                hideDialog();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    public void deleteCar(RequestParams params, final Handler handler, final Activity activity) {
        // The reply to the delete is parsed as ArrayList<CarItem> and delivered with 10000. The
        // handler therefore receives a car list rather than a bare confirmation, or 10001 with the
        // error text.
        httpTokenPost(NetConfig.DELETE_CAR, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "删除中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void editUserInfo(RequestParams params, final Handler handler, final Activity activity) {

        // Posts profile edits, and the reply is parsed as LoginResultInfo. Success sends 10007
        // with the object, and failure sends 10008 with the error text. The dialog runs from
        // onStart to onFinish.
        httpTokenPost(NetConfig.EDIT_USER_INFO, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                Message msg = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "修改中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void getCashList(RequestParams params, final Handler handler) {
        // The reply is typed as a single CashItem. The handler receives 10007 with it or 10008
        // with the error text, and separately 10002 from onFinish.
        httpTokenPost(NetConfig.GET_CASH_LIST, params, new PDCBaseHttpRequestCallback<CashItem>(new TypeToken<BaseApiResponse<CashItem>>() {
        }) {

            @Override
            public void onLogicSuccess(CashItem cashInfos) {
                super.onLogicSuccess(cashInfos);
                Message msg = handler.obtainMessage(10007, cashInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    public void checkVersion(final Handler handler) {
        // Queries the update endpoint without a token. It sends a fixed appverid and the stored
        // user_id, which falls back to "0" when none is saved.
        RequestParams pa = new RequestParams();
        pa.addFormDataPart("appverid", "5");
        pa.addFormDataPart("uid", PdcSpHelper.getString("user_id", "0"));
        httpNormalPost(NetConfig.APP_VERSION, pa, new PDCBaseHttpRequestCallback<UpdateInfo>(new TypeToken<BaseApiResponse<UpdateInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UpdateInfo updateInfo) {
                super.onLogicSuccess(updateInfo);
                // Success sends 10007 with UpdateInfo. Failure sends 10008 with the error text and
                // shows no dialog, since no Activity is passed.
                Message msg = handler.obtainMessage(10007, updateInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts the uid to a caller-chosen URL and discards the String result. No handler is involved,
     * so the caller cannot observe success or failure.
     */
    public void attend(String url, String uid) {

        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<String>(new TypeToken<BaseApiResponse<String>>() {
        }) {
            @Override
            public void onLogicSuccess(String response) {
                super.onLogicSuccess(response);
            }
        });
    }

    public void supplyCash(RequestParams params, final Handler handler, final Activity activity) {

        // Posts to POST_SUPPLY. Success sends 10000 with MoveCarResultInfo, and failure sends
        // 10001 with the error text. The dialog runs from onStart to onFinish.
        httpTokenPost(NetConfig.POST_SUPPLY, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo resultInfo) {
                super.onLogicSuccess(resultInfo);
                Message msg = handler.obtainMessage(10000, resultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void saveAccount(RequestParams params, final Handler handler, final Activity activity) {


        // Saves account data to POST_ACCOUNT_TIPS and receives a SupplyInfo reply under 10000, or
        // 10001 with the error text. The dialog runs from onStart to onFinish.
        httpTokenPost(NetConfig.POST_ACCOUNT_TIPS, params, new PDCBaseHttpRequestCallback<SupplyInfo>(new TypeToken<BaseApiResponse<SupplyInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(SupplyInfo supplyInfo) {
                super.onLogicSuccess(supplyInfo);
                Message msg = handler.obtainMessage(10000, supplyInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "保存中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void getService(final Handler handler, final Activity activity) {

        RequestParams params = new RequestParams();
        // Fetches ServiceInfo with an empty token request. Only success reaches the handler, as
        // 10007, and no dialog is shown.
        httpTokenPost(NetConfig.GET_SERVICE, params, new PDCBaseHttpRequestCallback<ServiceInfo>(new TypeToken<BaseApiResponse<ServiceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ServiceInfo serviceInfo) {
                super.onLogicSuccess(serviceInfo);
                Message msg = handler.obtainMessage(10007, serviceInfo);
                handler.sendMessage(msg);
            }
        });
    }

    public void DoGetCarInfo(String uid, final Handler handler) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        // Uses the same uid form field and 10007/10008 codes as DoGetUserInfo, but calls
        // GET_BASE_CAR_INFO and returns a ClaimCarInfo result.
        httpTokenPost(NetConfig.GET_BASE_CAR_INFO, params, new PDCBaseHttpRequestCallback<ClaimCarInfo>(new TypeToken<BaseApiResponse<ClaimCarInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ClaimCarInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10008, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void getColors(final Handler handler) {

        // Passes a fresh empty RequestParams, so only app_key and the access token are sent.
        // Success sends 10007 with Colors, and a failure sends no handler message.
        httpTokenPost(NetConfig.GET_CAR_COLORLIST, new RequestParams(), new PDCBaseHttpRequestCallback<Colors>(new TypeToken<BaseApiResponse<Colors>>() {
        }) {
            @Override
            public void onLogicSuccess(Colors colors) {
                super.onLogicSuccess(colors);
                Message msg = handler.obtainMessage(10007, colors);
                handler.sendMessage(msg);
            }
        });
    }

    public void updateCar(RequestParams params, final Handler handler, final Activity activity) {
        // Posts edited car data to POST_CAR_INFO. Success sends 10000 with PostBookResult, and
        // failure sends 10001 with the error text. The dialog runs from onStart to onFinish.
        httpTokenPost(NetConfig.POST_CAR_INFO, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {
            @Override
            public void onLogicSuccess(PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(10000, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void getViolationList(final Handler handler) {
        // Fetches the violation overview as ViolationCarInfo with an empty token request. Success
        // sends 10000, and failure sends 10001 with the error text.
        httpTokenPost(NetConfig.GET_VIOLATION_LIST, new RequestParams(), new PDCBaseHttpRequestCallback<ViolationCarInfo>(new TypeToken<BaseApiResponse<ViolationCarInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ViolationCarInfo violationCarInfo) {
                super.onLogicSuccess(violationCarInfo);
                Message msg = handler.obtainMessage(10000, violationCarInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int statusCode, String errorMessage) {
                super.onLogicFailure(statusCode, errorMessage);
                Message message = handler.obtainMessage(10001, errorMessage);
                handler.sendMessage(message);
            }
        });
    }

    public void deleteRecord(RequestParams requestParams, final Handler handler) {
        // Success sends 10003 with MoveCarResultInfo. There is no failure override, so a failed
        // delete produces no handler message.
        httpTokenPost(NetConfig.POST_DELETE_VIOLATION, requestParams, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10003, moveCarResultInfo);
                handler.sendMessage(msg);
            }
        });
    }

    public void getViolationDetail(RequestParams requestParams, final Handler handler, final Activity activity) {
        // Shows a loading dialog around the request and sends 10003 with ViolationDetailInfo on
        // success. Failures send no message, and the dialog is closed in onFinish.
        httpTokenPost(NetConfig.GET_VIOLATION_ITEM_LIST, requestParams, new PDCBaseHttpRequestCallback<ViolationDetailInfo>(new TypeToken<BaseApiResponse<ViolationDetailInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ViolationDetailInfo violationDetailInfo) {
                super.onLogicSuccess(violationDetailInfo);
                Message msg = handler.obtainMessage(10003, violationDetailInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "加载中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Builds and shows an indeterminate MaterialDialog bound to the given activity. progress(true,
     * 0) selects the indeterminate mode, and horizontal chooses a bar over the circular style;
     * every call in this class passes false. The new dialog overwrites the static reference, so it
     * is the one hideDialog dismisses next.
     */
    final void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        materialDialog = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal).show();
    }

    /**
     * The null check covers calls made before any dialog was shown. The reference is not cleared
     * after dismiss, so later calls act on that same dialog again.
     */
    final void hideDialog() {
        if (materialDialog != null)
            materialDialog.dismiss();
    }
}
