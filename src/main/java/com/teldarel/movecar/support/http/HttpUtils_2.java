/*
 * Wraps the app's server calls in one shared object. Each public method builds or receives
 * RequestParams and sends them through one of three helpers. Two helpers add the app key and
 * secret, and the third adds the app key and the stored access token. Replies are parsed by
 * PDCBaseHttpRequestCallback into BaseApiResponse of a model type. Most results reach the caller
 * as Android Messages on a Handler, with paired what codes for success and failure and 10002 for
 * completion. Login, registration and phone binding go on to log into the chat client before the
 * handler is told. One static MaterialDialog field is shared by showIndeterminateProgressDialog
 * and hideDialog, so only the most recently shown dialog is tracked.
 */
package com.teldarel.movecar.support.http;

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
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.model.BaseApiResponse;
import com.teldarel.movecar.model.CarItem;
import com.teldarel.movecar.model.CarParentInfo;
import com.teldarel.movecar.model.CashItem;
import com.teldarel.movecar.model.ClaimCarInfo;
import com.teldarel.movecar.model.Colors;
import com.teldarel.movecar.model.CommentInfo;
import com.teldarel.movecar.model.FindOrderResultInfo;
import com.teldarel.movecar.model.FindPriceInfo;
import com.teldarel.movecar.model.FindResultInfo;
import com.teldarel.movecar.model.FriendInfo;
import com.teldarel.movecar.model.LoginAuthResultInfo;
import com.teldarel.movecar.model.LoginResultInfo;
import com.teldarel.movecar.model.MoveCarRankInfo;
import com.teldarel.movecar.model.MoveCarResultInfo;
import com.teldarel.movecar.model.MoveCarShareInfo;
import com.teldarel.movecar.model.PostBookResult;
import com.teldarel.movecar.model.RegistResultInfo;
import com.teldarel.movecar.model.SerachResultInfo;
import com.teldarel.movecar.model.ServiceInfo;
import com.teldarel.movecar.model.SupplyInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.model.UpdateInfo;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.model.UsersInfo;
import com.teldarel.movecar.model.ViolationCarInfo;
import com.teldarel.movecar.model.ViolationDetailInfo;
import com.teldarel.movecar.support.chat.ChatHelper;
import com.teldarel.movecar.support.chat.lib.ChatDbManager;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.utils.MD5EncodeUtil;

import java.util.ArrayList;

/**
 * Holds no state per request. The only state shared between requests is the static dialog field,
 * so the callbacks of every request started here read and clear the same dialog reference.
 */
public class HttpUtils_2 {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static HttpUtils_2 instance;
    /**
     * Set by showIndeterminateProgressDialog and cleared by hideDialog. Because it is static, a
     * dialog stays referenced here, together with its Activity, until some callback calls
     * hideDialog.
     */
    private static MaterialDialog materialDialog;

    /**
     * The Context argument is not used. The first call creates the instance, and every later call
     * returns that same object.
     */
    public static HttpUtils_2 getInstance(Context ct) {
        if (instance == null) {
            instance = new HttpUtils_2();
        }
        return instance;
    }

    /**
     * The key and secret are added to the caller's params object itself before the GET is queued.
     * The parsed outcome then arrives through the callback's onStart,
     * onLogicSuccess/onLogicFailure and onFinish methods.
     */
    public void httpNormalGET(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.get(path, params, callback);
    }

    /**
     * Same as httpNormalGET but sends a POST. It is used for calls made before a user has a token,
     * such as registration, SMS codes and password recovery.
     */
    public void httpNormalPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.post(path, params, callback);
    }

    /**
     * Sends the app key with the access token instead of the app secret. The token is read from
     * preferences at send time, so a login that has just stored a new token takes effect on the
     * next call. When no token is stored, the default null is passed to addFormDataPart.
     */
    public void httpTokenPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("access_token", PdcSpHelper.getString("access_token", null));
        HttpRequest.post(path, params, callback);
    }

    /**
     * @param path     手机登录url
     * @param pwd
     * @param params
     * @param activity
     * @param handler
     */
    public void DoPhoneLogin(String path, final String pwd, RequestParams params, final Activity activity, final Handler handler) {
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseApiResponse<LoginResultInfo> available at runtime, so Gson can build the nested
        // model; a plain class literal would lose the type argument.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // The chat database is closed before the current user name is switched. This keeps
                // the previous user's database from staying open under the new name.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The chat login uses the server's uid as user name and the MD5 of the typed
                // password's bytes as password. getBytes uses the platform default charset. The
                // progress dialog from onStart is left up here; loginChat hides it when the chat
                // login succeeds or fails.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // On a server-side failure no chat login follows, so nothing else would dismiss
                // the dialog. It is hidden here before 10001 is sent with the server message as
                // obj.
                hideDialog();
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows a non-horizontal indeterminate dialog on the given Activity. The static
                // field then refers to it until hideDialog runs.
                showIndeterminateProgressDialog(false, "登录中...", activity);
            }

            // Deliberately does not hide the dialog. After a success the dialog must stay visible
            // while the asynchronous chat login is still running.
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * @param path     微信登录url
     * @param params
     * @param activity
     * @param handler
     */
    public void DoWetchatLogin(String path, RequestParams params, final Activity activity, final Handler handler) {
        // Unlike phone login, no progress dialog is shown. The hideDialog calls in loginChat then
        // do nothing unless some other request left a dialog tracked.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // The same order as phone login is used: close the old chat database, then set the
                // new user name, then log in.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The chat credentials come straight from the server response rather than from
                // user input, so no hashing is done here.
                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The server failure uses 10008 with the message text as obj. loginChat's error
                // path uses 10008 with no obj, so a receiver can only tell the two apart by
                // checking obj for null.
                Message message = handler.obtainMessage(10008, msg);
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
     * This overload is chosen when the last argument is a LoginAuthResultInfo. On success it sends
     * 10007 with that result. On any chat error it sends 10008 without an object, and the error
     * code and text are not passed on.
     */
    private void loginChat(String username, String password, final Handler handler, final LoginAuthResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Dismisses the login or bind dialog if one is tracked; when none is, the call
                // does nothing.
                hideDialog();
                // Records the chat login outcome in preferences as "1" or "0".
                PdcSpHelper.putString("loginChat", "1");
                // Groups and conversations are loaded before the message is sent, so this work is
                // done by the time the handler is notified.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Message message = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s) {
                hideDialog();
                // A failed chat login still leaves the server login in effect; only the stored
                // flag and the message code reflect the failure.
                PdcSpHelper.putString("loginChat", "0");
                Message message = handler.obtainMessage(10008);
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * This overload is chosen for LoginResultInfo, from phone login and registration. Both
     * outcomes use 10000: success carries the login result as obj, and a chat error carries none.
     * A handler must therefore check obj for null to tell them apart.
     */
    private void loginChat(String username, String password, final Handler handler, final LoginResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Same loading sequence as the other overload, but reported under 10000 instead of
                // 10007.
                Message message = handler.obtainMessage(10000, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 查询主界面banner信息
     *
     * @param handler
     */
    public void DoHomeBanner(final Handler handler) {
        // An empty params object is sent; httpNormalPost adds only the key and secret, so no token
        // is needed for the banner call.
        RequestParams params = new RequestParams();
        httpNormalPost(NetConfig.GET_HOME_BANNER, params, new PDCBaseHttpRequestCallback<ArrayList<AdInfo>>(new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<AdInfo> adInfos) {
                super.onLogicSuccess(adInfos);
                // On success obj is the parsed list of banners.
                Message message = handler.obtainMessage(10000, adInfos);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Failure reuses 10000 with no obj, so a receiver must check obj for null, just as
                // after a failed chat login.
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * http查询主界面分类列表
     *
     * @param path
     * @param requestParams
     * @param handler
     */
    public void DoHomeTopic(String path, RequestParams requestParams, final Handler handler) {
        // The path comes from the caller, so one method serves several list endpoints that all
        // return a TopicItem.
        httpTokenPost(path, requestParams, new PDCBaseHttpRequestCallback<TopicItem>(new TypeToken<BaseApiResponse<TopicItem>>() {
        }) {
            @Override
            public void onLogicSuccess(TopicItem topicItems) {
                super.onLogicSuccess(topicItems);
                Message msg = handler.obtainMessage(10000, topicItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Failure sends 10001 with the server message as obj.
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Sent from onFinish in addition to the success or failure message, so the handler
                // gets two messages for each request.
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }


    /**
     * HTTP查询查找价格等基础信息
     *
     * @param handler
     */
    public void DoGetFindPrice(final Handler handler) {
        RequestParams params = new RequestParams();
        // Token call with no extra fields. The parsed FindPriceInfo is passed as obj of 10000.
        httpTokenPost(NetConfig.GET_FIND_PRICE, params, new PDCBaseHttpRequestCallback<FindPriceInfo>(new TypeToken<BaseApiResponse<FindPriceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindPriceInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10000, o);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Unlike most failures here, 10001 carries no message text, so the receiver has no
                // server reason to show.
                Message message = handler.obtainMessage(10001);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * http 发送预下单
     *
     * @param path
     * @param params
     * @param handler
     * @param activity
     */
    public void DoPostPreOrder(String path, RequestParams params, final Handler handler, Activity activity) {
        // Results use the 10003/10004 pair, so one handler can also receive DoPostOrder's
        // 10005/10006 without the codes clashing.
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindResultInfo>(new TypeToken<BaseApiResponse<FindResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindResultInfo findResultInfo) {
                super.onLogicSuccess(findResultInfo);
                // obj is the parsed pre-order result; failure puts the server message in obj of
                // 10004.
                Message msg = handler.obtainMessage(10003, findResultInfo);
                handler.sendMessage(msg);
            }


            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10004, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * http 发送订单
     *
     * @param path
     * @param params
     * @param handler
     */
    public void DoPostOrder(String path, RequestParams params, final Handler handler) {
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindOrderResultInfo>(new TypeToken<BaseApiResponse<FindOrderResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindOrderResultInfo o) {
                super.onLogicSuccess(o);
                // Sends 10005 with no obj, so the parsed FindOrderResultInfo is dropped and the
                // receiver learns only that the order succeeded.
                Message msg = handler.obtainMessage(10005);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The server message travels as obj of 10006.
                Message message = handler.obtainMessage(10006, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 查询首界面排名信息
     *
     * @param handler
     */
    public void DoGetRanking(final Handler handler) {
        RequestParams params = new RequestParams();
        // Only success is handled here. On failure the handler receives nothing from this method,
        // and any reporting is left to the base callback.
        httpTokenPost(NetConfig.MOVE_CAR_RANKING, params, new PDCBaseHttpRequestCallback<MoveCarRankInfo>(new TypeToken<BaseApiResponse<MoveCarRankInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarRankInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10000, o);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * http查询好友的请求
     *
     * @param handler
     */
    public void DoGetFriendList(final Handler handler) {
        RequestParams params = new RequestParams();
        // Same success-only pattern: 10000 with the parsed FriendInfo, and no message at all on
        // failure.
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
     * 获取用户的车牌号码
     *
     * @param handler
     */
    public void DoGetCarList(final Handler handler) {
        RequestParams params = new RequestParams();
        // Success-only, like the ranking call: 10000 carries the list of CarItem, and a failure
        // sends nothing to the handler.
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
     * 获取用户信息
     *
     * @param uid
     * @param handler
     */
    public void DoGetUserInfo(String uid, final Handler handler) {
        RequestParams params = new RequestParams();
        // The uid is sent alongside the token, so the profile returned need not be the logged-in
        // user's.
        params.addFormDataPart("uid", uid);
        httpTokenPost(NetConfig.GET_PERSON_INFO_URL, params, new PDCBaseHttpRequestCallback<UserInfo>(new TypeToken<BaseApiResponse<UserInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UserInfo userInfo) {
                super.onLogicSuccess(userInfo);
                // Profile results use 10007/10008, with the server message as obj on failure.
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoGetIdentifyCode(final RequestParams params, final Handler handler, final Activity activity) {
        // Uses the no-token POST because a code can be requested before the user has logged in.
        // The dialog from onStart is hidden in onFinish, whatever the outcome.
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
                Message msg = handler.obtainMessage(10007, registResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The code and message are joined with a pipe: for example, code 2 and message
                // "busy" give obj "2|busy". A receiver that needs the code must split on the first
                // pipe.
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoPostEditForgetPwd(RequestParams params, final Handler handler, Activity activity) {
        // Posted without a token, since a user recovering a password has none. The dialog opens in
        // onStart and closes in onFinish.
        httpNormalPost(NetConfig.POST_FORGET_PWD, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                // Success sends 10000 with the parsed result; failure sends 10001 with the server
                // message.
                Message msg = handler.obtainMessage(10000, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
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
     * 注册
     *
     * @param params
     * @param pwd
     * @param handler
     * @param activity
     */
    public void DoPostRegist(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        // Follows the phone-login flow: a successful registration closes the old chat database,
        // sets the user name and logs into chat with the MD5 of the password. The result is
        // reported through loginChat's 10000 messages.
        httpNormalPost(NetConfig.COMMIT_REGIST, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The dialog is hidden only on failure. With no onFinish override, after a success
                // it stays up until the chat login callback dismisses it.
                hideDialog();
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "注册中...", activity);
            }

        });
    }

    /**
     * 微信注册绑定手机号
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoPostBindPhone(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        // Sent with the current token. A success returns chat credentials, and the user is then
        // switched to that chat account.
        httpTokenPost(NetConfig.POST_BIND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // The current chat session is logged out first, and the new login starts only from
                // the logout's success callback. This keeps the new account's login from
                // overlapping the old session.
                ChatHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Runs loginChat on the UI thread, which then reports 10007 with the bind
                        // result or 10008 without an object.
                        activity.runOnUiThread(() ->
                                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo)
                        );
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    // When logout fails, the "绑定中..." dialog is dismissed and 10008 is posted with
                    // no object, as on a chat login error.
                    @Override
                    public void onError(int code, String message) {
                        activity.runOnUiThread(() -> {
                            hideDialog();
                            handler.sendMessage(handler.obtainMessage(10008));
                        });
                    }
                });
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // A rejected bind hides the dialog and sends 10001 with the server message. No
                // logout or chat login takes place.
                hideDialog();
                Message message = handler.obtainMessage(10001, msg);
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
     * 获取GET_CAR_URL列表品牌树
     */
    public void getCarList(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        // Fetches the brand tree with only the token and key as fields. Success sends 10000 with
        // the parent list; failure sends 10001 with the message.
        httpTokenPost(NetConfig.GET_CAR_URL, params, new PDCBaseHttpRequestCallback<ArrayList<CarParentInfo>>(new TypeToken<BaseApiResponse<ArrayList<CarParentInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarParentInfo> carParentInfos) {
                super.onLogicSuccess(carParentInfos);
                Message msg = handler.obtainMessage(10000, carParentInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }
        });
    }

    public void DoMoveCar(RequestParams params, final Handler handler, final Activity activity) {
        // Sends the caller's params to the find-order endpoint while showing the "发送中..." dialog.
        // The dialog is hidden in onFinish after either outcome.
        httpTokenPost(NetConfig.POST_FIND_ORDER, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Same "code|msg" format as the SMS code call, so the receiver can react to
                // specific server codes.
                Message message = handler.obtainMessage(10008, code + "|" + msg);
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

    /**
     * 爱车绑定
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void postAuthCar(final RequestParams params, final Handler handler, final Activity activity) {
        // Sends the car binding form under the token, with a dialog from onStart to onFinish.
        // Success passes the PostBookResult as obj of 10007.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Failure text is "code|msg": for example, code 5 and message "exists" give
                // "5|exists".
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }

        });


    }

    /**
     * 获取关注列表
     *
     * @param activity
     * @param params
     * @param handler
     */
    public void getFollowList(RequestParams params, final Handler handler, Activity activity) {
        // Failure sends nothing of its own. The 10002 from onFinish is the only signal the handler
        // gets that the request ended without data.
        httpTokenPost(NetConfig.GET_ATTENTION_LIST, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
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
     * 获取话题，分享列表
     *
     * @param path
     * @param params
     * @param handler
     */
    public void getUserList(String path, RequestParams params, final Handler handler) {
        // The caller supplies the endpoint, so any list that returns UsersInfo can use this
        // method. It reports like getFollowList: 10007 on success and 10002 on finish.
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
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

        // Posts a new topic while showing a dialog. Success returns the share info as obj of
        // 10007; failure sends "code|msg" under 10008.
        httpTokenPost(NetConfig.SEND_WEIBO, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...", activity);
            }

            @Override
            public void onLogicSuccess(MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fire and forget: there is no handler, so the caller is never told whether the delete
     * succeeded. The id goes in a field named "id".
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
     * Also fire and forget, but the id is sent as "tid" rather than "id". The parsed reply is
     * ignored.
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
     * Same shape as recommendTopic, posted to the praise endpoint with "tid".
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

        // Comment pages use 10000/10001, and onFinish adds 10002, so each request yields two
        // messages.
        httpTokenPost(NetConfig.GET_DETAIL_COMMENTS, params, new PDCBaseHttpRequestCallback<CommentInfo>(new TypeToken<BaseApiResponse<CommentInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(CommentInfo commentInfo) {
                super.onLogicSuccess(commentInfo);
                Message message = handler.obtainMessage(10000, commentInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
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

    public void getTopicDetail(RequestParams params, final Handler handler) {

        // Uses GET with the app secret instead of the token, so topic details can be fetched
        // without a login. Success and failure use 10005/10006.
        httpNormalGET(NetConfig.GET_TOPIC_DETAIL, params, new PDCBaseHttpRequestCallback<Topic>(new TypeToken<BaseApiResponse<Topic>>() {
        }) {
            @Override
            public void onLogicSuccess(Topic topicItems) {
                super.onLogicSuccess(topicItems);
                Message msg = handler.obtainMessage(10005, topicItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10006, msg);
                handler.sendMessage(message);
            }
        });
    }

    public void getDigList(RequestParams params, final Handler handler) {

        // Failure uses the negative code -10003, paired with the 10003 success code.
        httpTokenPost(NetConfig.GET_TOPIC_DIG_USERS, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo usersInfo) {
                super.onLogicSuccess(usersInfo);
                Message message = handler.obtainMessage(10003, usersInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(-10003, msg);
                handler.sendMessage(message);
            }
        });
    }


    public void bidTopic(RequestParams params, final Handler handler) {

        // Reports through 10007/10008, with the plain server message as obj on failure.
        httpTokenPost(NetConfig.POST_BID_TOPIC, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10007, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    public void DoSearch(RequestParams params, final Handler handler, Activity activity) {
        // Shows "搜索中..." while searching. onFinish both hides the dialog and sends 10002, after
        // the 10007 result or the 10008 failure.
        httpTokenPost(NetConfig.GET_SERACH_RESULT, params, new PDCBaseHttpRequestCallback<SerachResultInfo>(new TypeToken<BaseApiResponse<SerachResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(SerachResultInfo serachResultInfo) {
                super.onLogicSuccess(serachResultInfo);
                Message msg = handler.obtainMessage(10007, serachResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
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
                hideDialog();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 删除绑定车辆
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void deleteCar(RequestParams params, final Handler handler, final Activity activity) {
        // The reply is typed as a list of CarItem, so success hands the handler the list parsed
        // from the delete response as obj of 10000.
        httpTokenPost(NetConfig.DELETE_CAR, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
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

    /**
     * 编辑用户信息
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void editUserInfo(RequestParams params, final Handler handler, final Activity activity) {
        // Profile edits reuse LoginResultInfo as the reply type. Success sends 10007 with it, and
        // failure sends 10008 with the message.
        httpTokenPost(NetConfig.EDIT_USER_INFO, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                Message msg = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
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

    /**
     * 钱包信息
     *
     * @param params
     * @param handler
     */
    public void getCashList(RequestParams params, final Handler handler) {

        // Wallet entries use 10007/10008, and onFinish sends 10002 in addition.
        httpTokenPost(NetConfig.GET_CASH_LIST, params, new PDCBaseHttpRequestCallback<CashItem>(new TypeToken<BaseApiResponse<CashItem>>() {
        }) {
            @Override
            public void onLogicSuccess(CashItem cashInfos) {
                super.onLogicSuccess(cashInfos);
                Message msg = handler.obtainMessage(10007, cashInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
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
        RequestParams pa = new RequestParams();
        // The fixed value "6" is sent as appverid.
        pa.addFormDataPart("appverid", "6");
        // The stored user id is sent, or "0" when none is stored, so the check also works before
        // login. Being a no-token POST, it needs no access token.
        pa.addFormDataPart("uid", PdcSpHelper.getString("user_id", "0"));
        httpNormalPost(NetConfig.APP_VERSION, pa, new PDCBaseHttpRequestCallback<UpdateInfo>(new TypeToken<BaseApiResponse<UpdateInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UpdateInfo updateInfo) {
                super.onLogicSuccess(updateInfo);
                Message message = handler.obtainMessage(10007, updateInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fire and forget: the endpoint is chosen by the caller, the uid is sent, and the String reply
     * is parsed but not used.
     */
    public void attend(String path, String uid) {

        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<String>(new TypeToken<BaseApiResponse<String>>() {
        }) {
            @Override
            public void onLogicSuccess(String s) {
                super.onLogicSuccess(s);
            }
        });
    }

    public void supplyCash(RequestParams params, final Handler handler, final Activity activity) {
        // Posts the caller's form under a "提交中..." dialog. Success sends 10000 with the result,
        // and failure sends 10001 with the message.
        httpTokenPost(NetConfig.POST_SUPPLY, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo s) {
                super.onLogicSuccess(s);
                Message msg = handler.obtainMessage(10000, s);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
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
        // Same dialog and 10000/10001 pattern as supplyCash. The reply is parsed as SupplyInfo.
        httpTokenPost(NetConfig.POST_ACCOUNT_TIPS, params, new PDCBaseHttpRequestCallback<SupplyInfo>(new TypeToken<BaseApiResponse<SupplyInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(SupplyInfo s) {
                super.onLogicSuccess(s);
                Message msg = handler.obtainMessage(10000, s);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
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

    public void getService(final Handler handler, Activity activity) {
        RequestParams params = new RequestParams();
        // Success-only: 10007 carries the ServiceInfo, and failure sends nothing to the handler.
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
        // The uid selects whose car info is fetched. Results use 10007/10008.
        httpTokenPost(NetConfig.GET_BASE_CAR_INFO, params, new PDCBaseHttpRequestCallback<ClaimCarInfo>(new TypeToken<BaseApiResponse<ClaimCarInfo>>() {

        }) {
            @Override
            public void onLogicSuccess(ClaimCarInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * handler is not declared final, but it is captured by the anonymous class. It must therefore
     * stay effectively final, and assigning to it in this method would not compile.
     */
    public void getColors(Handler handler) {
        httpTokenPost(NetConfig.GET_CAR_COLORLIST, new RequestParams(), new PDCBaseHttpRequestCallback<Colors>(new TypeToken<BaseApiResponse<Colors>>() {
        }) {
            @Override
            public void onLogicSuccess(Colors colors) {
                super.onLogicSuccess(colors);
                // Success-only: failure sends no message.
                Message msg = handler.obtainMessage(10007, colors);
                handler.sendMessage(msg);
            }
        });
    }

    public void updateCar(RequestParams params, final Handler handler, final Activity activity) {

        // Same dialog and 10000/10001 pattern as supplyCash, posted to the car info endpoint.
        httpTokenPost(NetConfig.POST_CAR_INFO, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {
            @Override
            public void onLogicSuccess(PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(10000, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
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

    public void getViolationList(Handler handler) {
        // Uses an empty params object; httpTokenPost adds the key and token. Results use
        // 10000/10001.
        httpTokenPost(NetConfig.GET_VIOLATION_LIST, new RequestParams(), new PDCBaseHttpRequestCallback<ViolationCarInfo>(new TypeToken<BaseApiResponse<ViolationCarInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ViolationCarInfo violationCarInfo) {
                super.onLogicSuccess(violationCarInfo);
                Message msg = handler.obtainMessage(10000, violationCarInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

        });
    }

    public void deleteRecord(RequestParams requestParams, final Handler handler) {
        // Success-only: 10003 carries the result, and a failed delete sends nothing to the
        // handler.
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

    /**
     * 查询违章详情
     *
     * @param params
     * @param handler
     */
    public void getViolationDetail(RequestParams params, final Handler handler, final Activity activity) {
        // Success sends 10003 and failure sends nothing. On failure, the dialog closing in
        // onFinish is the only visible effect.
        httpTokenPost(NetConfig.GET_VIOLATION_ITEM_LIST, params, new PDCBaseHttpRequestCallback<ViolationDetailInfo>(new TypeToken<BaseApiResponse<ViolationDetailInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ViolationDetailInfo violationDetailInfo) {
                super.onLogicSuccess(violationDetailInfo);
                Message message = handler.obtainMessage(10003, violationDetailInfo);
                handler.sendMessage(message);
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
     * progress(true, 0) makes the dialog indeterminate, and horizontal picks its style; every
     * caller in this class passes false. The new dialog replaces the field's value without
     * dismissing any earlier one, so an earlier dialog still showing can no longer be closed
     * through hideDialog.
     */
    final void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        materialDialog = new MaterialDialog.Builder(activity).content(content).progress(true, 0).progressIndeterminateStyle(horizontal).show();
    }

    /**
     * This does nothing when no dialog is tracked. The field is cleared after dismissing, so the
     * dialog and its Activity are not kept referenced.
     */
    final void hideDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

}
