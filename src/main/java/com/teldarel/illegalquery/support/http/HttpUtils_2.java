/*
 * Wraps the app's HTTP calls and chat sign-in behind one lazily created shared instance, and turns
 * each server reply into an android.os.Handler message for the calling screen. Every request goes
 * through one of three senders: two add the app key and secret constants to the caller's
 * RequestParams (as GET or as POST), and the third adds the app key plus the access token kept in
 * preferences. Each public method pairs a URL with a callback typed by a Gson TypeToken, and its
 * overrides put a result code in Message.what and the payload or server message in obj. The codes
 * differ from method to method, so each receiver must match the method it called. Login,
 * registration and phone binding then sign in to the EMClient chat service through loginChat, and
 * on HTTP success their final message comes from the chat callbacks. One static MaterialDialog
 * field holds the progress dialog that onStart shows and hideDialog dismisses, either in onFinish
 * or at the end of the chat login.
 */
package com.teldarel.illegalquery.support.http;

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
import com.teldarel.illegalquery.model.AdInfo;
import com.teldarel.illegalquery.model.BaseApiResponse;
import com.teldarel.illegalquery.model.CarItem;
import com.teldarel.illegalquery.model.CarParentInfo;
import com.teldarel.illegalquery.model.CashItem;
import com.teldarel.illegalquery.model.ClaimCarInfo;
import com.teldarel.illegalquery.model.Colors;
import com.teldarel.illegalquery.model.CommentInfo;
import com.teldarel.illegalquery.model.FindOrderResultInfo;
import com.teldarel.illegalquery.model.FindPriceInfo;
import com.teldarel.illegalquery.model.FindResultInfo;
import com.teldarel.illegalquery.model.FriendInfo;
import com.teldarel.illegalquery.model.LoginAuthResultInfo;
import com.teldarel.illegalquery.model.LoginResultInfo;
import com.teldarel.illegalquery.model.MoveCarRankInfo;
import com.teldarel.illegalquery.model.MoveCarResultInfo;
import com.teldarel.illegalquery.model.MoveCarShareInfo;
import com.teldarel.illegalquery.model.PostBookResult;
import com.teldarel.illegalquery.model.RegistResultInfo;
import com.teldarel.illegalquery.model.SerachResultInfo;
import com.teldarel.illegalquery.model.ServiceInfo;
import com.teldarel.illegalquery.model.SupplyInfo;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicItem;
import com.teldarel.illegalquery.model.UpdateInfo;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.model.UsersInfo;
import com.teldarel.illegalquery.model.ViolationCarInfo;
import com.teldarel.illegalquery.model.ViolationDetailInfo;
import com.teldarel.illegalquery.support.chat.ChatHelper;
import com.teldarel.illegalquery.support.chat.lib.ChatDbManager;
import com.teldarel.illegalquery.support.common.Constants;
import com.teldarel.illegalquery.support.common.NetConfig;
import com.teldarel.illegalquery.support.helper.PdcSpHelper;
import com.teldarel.illegalquery.utils.MD5EncodeUtil;

import java.util.ArrayList;

/**
 * 实际上所有的post请求就应该是 同样的POST方法定义，但是参数不一样，所以通过传入参数就可以实现复用
 * 可能存在部分需要特殊处理的，但是大部分应该是老样子
 * 所以通过不同的url来分开这些请求，在内部类实现实际的处理方法
 * <p>
 * 1.在Helper里面必须单例获取这个Util
 * 2.声明引用的这个Activity
 * 3.定义相应的Handler
 */
public class HttpUtils_2 {
    /**
     * Shared instance handed out by getInstance; it is created on the first call and kept for the
     * life of the process, and it has no per-instance state of its own.
     */
    private static HttpUtils_2 instance;
    /**
     * Static, so a single dialog reference is shared by every request; each show replaces it, and
     * hideDialog dismisses only the one most recently shown.
     */
    private static MaterialDialog materialDialog;

    /**
     * Returns the single shared instance and creates it on first use; every call after that
     * returns the same object.
     */
    public static HttpUtils_2 getInstance(Context ct) {
        // The instance is created only when none exists yet, so later calls skip construction.
        if (instance == null) {
            instance = new HttpUtils_2();
        }
        return instance;
    }

    /**
     * 不用通用的Token
     *
     * @param path
     * @param params
     * @param callBack
     */
    public void httpNormalGET(String path, RequestParams params, BaseHttpRequestCallback callBack) {
        // The key and secret are added to the caller's own params object rather than to a copy,
        // then the request goes out as a GET; used where no access token is sent, such as login
        // and topic detail.
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.get(path, params, callBack);
    }

    /**
     * Same as httpNormalGET but sent as a POST; registration, SMS code, password reset, the home
     * banner and the version check go through here, so they need no stored token.
     */
    public void httpNormalPost(String path, RequestParams params, BaseHttpRequestCallback callBack) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.post(path, params, callBack);
    }


    /**
     * 通用POST请求,加上一些公共参数，应用层面的和token
     */
    public void httpTokenPost(String path, RequestParams params, BaseHttpRequestCallback callBack) {
        // Token requests carry the app key but not the app secret, unlike the two normal senders
        // above.
        params.addFormDataPart("app_key", Constants.KEY);
        // The token is read from preferences on every call, so a token saved after login is picked
        // up without recreating this object; if none is stored the default null is what gets
        // passed.
        params.addFormDataPart("access_token", PdcSpHelper.getString("access_token", null));
        HttpRequest.post(path, params, callBack);
    }

    /**
     * 电话登录
     *
     * @param path
     * @param params
     * @param activity
     */
    public void DoPhoneLogin(String path, final String pwd, RequestParams params, Activity activity, final Handler handler) {
        // The callback's TypeToken names the BaseApiResponse payload type, which must match the
        // generic type given to PDCBaseHttpRequestCallback so that onLogicSuccess receives a
        // LoginResultInfo.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // The chat database is closed before the current chat user name is replaced and
                // before the chat login below starts.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The chat login uses the server uid as user name and the MD5 of the typed
                // password as password; getBytes() uses the platform default charset. Because the
                // argument is a LoginResultInfo, the overload that reports with what 10000 is
                // chosen.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The dialog from onStart is dismissed here on failure; on success it stays up
                // until the chat login callback hides it, which is why onFinish does not hide it.
                hideDialog();
                // Server-reported login failure reaches the handler as 10001 with the server
                // message string in obj.
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                // A non-cancellable-looking spinner is shown when the request starts; it is
                // dismissed either in onLogicFailure or in loginChat, never in onFinish.
                showIndeterminateProgressDialog(false, "登录中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 微信登录
     *
     * @param path
     * @param params
     * @param activity
     * @param handler
     */
    public void DoWetchatLogin(String path, RequestParams params, Activity activity, final Handler handler) {
        // WeChat login returns LoginAuthResultInfo, which carries its own chat credentials, so no
        // password is passed in, and no progress dialog is shown here.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Same order as phone login: close the chat database, set the new user name, then
                // sign in to chat.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The server-issued chat uid and password are used as given; the
                // LoginAuthResultInfo argument selects the loginChat overload that answers with
                // 10007 or 10008.
                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // A server-side failure uses 10008 with the message string, the same what value
                // that the chat login error sends with no obj, so the receiver tells the two apart
                // only by obj being a String or null.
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
     * Signs in to the chat SDK and then posts the outcome: 10007 with the auth result on success,
     * 10008 with no obj on error; the "loginChat" preference records "1" or "0" for the result.
     */
    private void loginChat(final String username, String password, final Handler handler, final LoginAuthResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // hideDialog is called even when no dialog was shown, as in WeChat login; the null
                // check inside it makes that harmless.
                hideDialog();
                // The flag is written as the string "1" on success and "0" on error, so other code
                // reading "loginChat" sees the last chat login outcome.
                PdcSpHelper.putString("loginChat", "1");
                // Groups and conversations are loaded from the chat SDK's local store right after
                // login, before the screen is told that login finished.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // The auth result object is passed on so the receiver can store the user's details
                // after chat login succeeds.
                Message message = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                // On chat error the dialog is still dismissed, the flag is set to "0", and the
                // handler gets 10008 with no payload.
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                Message message = handler.obtainMessage(10008);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Overload used by phone login and registration; it differs from the one above by reporting
     * both success and error with what 10000.
     */
    private void loginChat(String username, String password, final Handler handler, final LoginResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Success sends 10000 with the LoginResultInfo in obj.
                Message message = handler.obtainMessage(10000, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                // A chat login error also sends 10000, but with obj left null; a receiver must
                // check obj for null to tell a failed chat login from a successful one.
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取首页的广告
     *
     * @param handler
     */
    public void DoHomeBanner(final Handler handler) {
        // The banner request sends no fields of its own; only the key and secret added by
        // httpNormalPost go out.
        RequestParams params = new RequestParams();
        httpNormalPost(NetConfig.GET_HOME_BANNER, params, new PDCBaseHttpRequestCallback<ArrayList<AdInfo>>(new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<AdInfo> adInfos) {
                super.onLogicSuccess(adInfos);
                // The ad list arrives as 10000 with the ArrayList in obj.
                Message message = handler.obtainMessage(10000, adInfos);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Failure also uses 10000 but with obj null, so the receiver treats a null obj as
                // "no banners".
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取首页最新话题
     *
     * @param url
     * @param params
     * @param handler
     */
    public void DoHomeTopic(final String url, RequestParams params, final Handler handler) {
        // The caller supplies both the URL and the params, so this one method serves more than one
        // topic list endpoint.
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<TopicItem>(new TypeToken<BaseApiResponse<TopicItem>>() {
        }) {
            @Override
            public void onLogicSuccess(TopicItem topicItems) {
                super.onLogicSuccess(topicItems);
                // The parsed TopicItem is sent as 10000; a server failure comes as 10001 with the
                // message string.
                Message msg = handler.obtainMessage(10000, topicItems);
                handler.sendMessage(msg);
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
                // onFinish posts 10002 with no payload as a separate message from the 10000 or
                // 10001 result.
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取预约时间段的价格信息
     */
    public void DoGetFindPrice(final Handler handler) {
        RequestParams params = new RequestParams();
        // Sends no fields of its own beyond the token parameters added by httpTokenPost.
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
                // Failure is reported as 10001 without the server message; success is 10000 with
                // the FindPriceInfo.
                Message message = handler.obtainMessage(10001);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * post找车发起是否为第一次
     *
     * @param path
     * @param params
     * @param handler
     */
    public void DoPostPreOrder(String path, RequestParams params, final Handler handler, Activity activity) {
        // Result codes here are 10003 for success and 10004 for failure, which keeps them apart
        // from other codes the same screen handler may receive.
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindResultInfo>(new TypeToken<BaseApiResponse<FindResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindResultInfo findResultInfo) {
                super.onLogicSuccess(findResultInfo);
                // The FindResultInfo is forwarded as obj; failure sends the server message string
                // with 10004.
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
     * 找车发起订单
     *
     * @param path
     * @param params
     * @param handler
     */
    public void DoPostOrder(String path, RequestParams params, final Handler handler) {
        // The order result is parsed but not forwarded: success posts 10005 with no obj, failure
        // posts 10006 with the message string.
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindOrderResultInfo>(new TypeToken<BaseApiResponse<FindOrderResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindOrderResultInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10005);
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

    /**
     * 获取排行榜列表
     *
     * @param handler
     */
    public void DoGetRanking(final Handler handler) {
        RequestParams params = new RequestParams();
        // Only success is handled, so when the server reports an error the handler receives no
        // message from this request.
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
     * 获取发现好友
     *
     * @param handler
     */
    public void DoGetFriendList(final Handler handler) {
        RequestParams pa = new RequestParams();
        // Like the ranking call, only success posts a message (10000 with the FriendInfo); failure
        // sends nothing to the handler.
        httpTokenPost(NetConfig.GET_FRIEND_HOT_LABLE, pa, new PDCBaseHttpRequestCallback<FriendInfo>(new TypeToken<BaseApiResponse<FriendInfo>>() {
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
     * 获取车辆信息
     *
     * @param handler
     */
    public void DoGetCarList(final Handler handler) {
        RequestParams params = new RequestParams();
        // Only success posts a message, 10000 with the car list; the handler hears nothing on
        // failure.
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
     * 获取自己的个人信息
     */
    public void DoGetUserInfo(String uid, final Handler handler) {
        RequestParams params = new RequestParams();
        // The uid form field picks whose profile the server returns; success is 10007 with the
        // UserInfo, failure is 10008 with the message.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取注册验证码
     */
    public void DoGetIdentifyCode(RequestParams params, final Handler handler, final Activity activity) {
        // Sent without an access token, since the code is requested before the user has one; the
        // caller builds params such as the phone number.
        httpNormalPost(NetConfig.GET_SMS_CODE, params, new PDCBaseHttpRequestCallback<RegistResultInfo>(new TypeToken<BaseApiResponse<RegistResultInfo>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                // Spinner is shown on start and removed in onFinish, so it disappears for both
                // success and failure.
                showIndeterminateProgressDialog(false, "获取中...", activity);
            }

            @Override
            public void onLogicSuccess(RegistResultInfo registResultInfo) {
                super.onLogicSuccess(registResultInfo);
                Message msg = handler.obtainMessage(10000, registResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The failure obj joins code and message with a bar, for example code 1002 with
                // message "busy" gives "1002|busy", so the receiver can split on "|" to recover
                // the numeric code.
                Message message = handler.obtainMessage(10001, code + "|" + msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing here rather than in the success and failure branches covers both
                // paths with one call.
                hideDialog();
            }
        });
    }

    /**
     * 修改或者忘记密码
     *
     * @param params
     * @param handler
     */
    public void DoPostEditForgetPwd(RequestParams params, final Handler handler, final Activity activity) {
        // Password change and reset share this endpoint and use httpNormalPost, so no token is
        // needed; success is 10000 with the result, failure 10001 with the message.
        httpNormalPost(NetConfig.POST_FORGET_PWD, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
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
                // The dialog is shown on start and dismissed in onFinish below.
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
     * 提交注册信息
     *
     * @param params
     * @param handler
     */
    public void DoPostRegist(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        // Registration works like phone login: a successful reply goes on to chat login, and the
        // dialog stays up until that finishes.
        httpNormalPost(NetConfig.COMMIT_REGIST, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Close the chat database and switch the current user name before the chat sign-in
                // that follows.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The chat password is the MD5 of the password typed at registration, and the
                // LoginResultInfo argument selects the overload that reports with 10000 either
                // way.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // With no onFinish override, failure is the only HTTP path that dismisses the
                // dialog; success leaves it to loginChat.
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
     * 去绑定微信手机号码
     *
     * @param params
     * @param handler
     */
    public void DoPostBindPhone(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        // Binding a phone to the WeChat account returns new chat credentials, so the current chat
        // session is ended before logging in again with them.
        httpTokenPost(NetConfig.POST_BIND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // The chat logout must finish before the new login starts; loginChat is called
                // only from its onSuccess callback.
                ChatHelper.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The chat login is started on the UI thread via runOnUiThread, since it
                        // is launched from a chat SDK callback.
                        activity.runOnUiThread(() -> {
                            loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }

                    @Override
                    public void onError(int i, String s) {
                        // If logout fails, the dialog is removed and 10008 is posted with no
                        // payload on the UI thread, and no chat login is tried.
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
                // An HTTP-level failure hides the dialog here and posts 10001 with the message; on
                // success the dialog is hidden later by loginChat or the logout error path.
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
     * 获取车牌的前7位
     */
    public void getCarList(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        // Sends only the token parameters; success is 10000 with the list of CarParentInfo,
        // failure is 10001 with the message.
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

    /**
     * 我要挪车
     *
     * @param params
     * @param handler
     */
    public void DoMoveCar(RequestParams params, final Handler handler, final Activity activity) {
        // Posts the move-car request to the order endpoint; success is 10007 with the share info,
        // and the dialog is shown in onStart and removed in onFinish.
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
                // Failure is 10008 with "code|message", for example "401|expired", so the receiver
                // can branch on the numeric part.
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
     * 发送认证信息
     *
     * @param params
     * @param handler
     */
    public void postAuthCar(RequestParams params, final Handler handler, final Activity activity) {
        // Submits car authentication details; the spinner runs from onStart to onFinish, and the
        // results use 10007 and 10008.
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
                // The code and message are joined with "|" in the same way as in DoMoveCar and
                // sendTopic.
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 关注的人列表
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void getFollowList(RequestParams params, final Handler handler, final Activity activity) {
        // Loads the followed-users list; success posts 10007 with UsersInfo, and a server failure
        // is not forwarded to the handler.
        httpTokenPost(NetConfig.GET_ATTENTION_LIST, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            // Only the base handling runs here; no message is posted for a server failure.
            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 10002 is posted from onFinish with no payload, apart from the 10007 result.
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Same handling as getFollowList, but the caller chooses the URL, so one method serves several
     * user-list endpoints.
     */
    public void getUserList(final String url, RequestParams params, final Handler handler) {
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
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
     * 发送微博
     *
     * @param params
     * @param handler
     */
    public void sendTopic(RequestParams params, final Handler handler, final Activity activity) {
        // Posts a new topic; success is 10007 with the share info, failure is 10008 with
        // "code|message", and the dialog spans onStart to onFinish.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 删除话题
     *
     * @param id
     */
    public void deleteTopic(String id) {
        // The topic id is sent as the "id" field, while recommend and praise below send it as
        // "tid".
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        // Nothing is reported back: no handler is taken and the success override only calls the
        // base, so callers cannot observe the result.
        httpTokenPost(NetConfig.POST_DETELTE_TOPIC, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * 推荐话题
     *
     * @param id
     */
    public void recommendTopic(String id) {
        RequestParams params = new RequestParams();
        // Sends the topic id as "tid"; like deleteTopic, there is no handler and the outcome is
        // not reported.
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
     * 赞话题
     *
     * @param id
     */
    public void diaTopic(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("tid", id);
        // Praise request with the id as "tid"; no handler, no result forwarded.
        httpTokenPost(NetConfig.GET_PRAISE, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * 获取评论
     *
     * @param params
     */
    public void getCommends(RequestParams params, final Handler handler) {
        // Comments arrive as 10000 with CommentInfo, failure as 10001 with the message, and
        // onFinish adds a separate 10002.
        httpTokenPost(NetConfig.GET_DETAIL_COMMENTS, params, new PDCBaseHttpRequestCallback<CommentInfo>(new TypeToken<BaseApiResponse<CommentInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(CommentInfo commentInfo) {
                super.onLogicSuccess(commentInfo);
                Message msg = handler.obtainMessage(10000, commentInfo);
                handler.sendMessage(msg);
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
        // Uses httpNormalGET, so the topic detail is fetched with the app key and secret and
        // without the access token; success is 10005, failure 10006 with the message.
        httpNormalGET(NetConfig.GET_TOPIC_DETAIL, params, new PDCBaseHttpRequestCallback<Topic>(new TypeToken<BaseApiResponse<Topic>>() {
        }) {
            @Override
            public void onLogicSuccess(Topic topic) {
                super.onLogicSuccess(topic);
                Message msg = handler.obtainMessage(10005, topic);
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
        // Loads users who praised a topic: success is 10003 with UsersInfo.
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
                // Failure uses the negative of the success code, -10003, with the message string
                // in obj.
                Message message = handler.obtainMessage(-10003, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 打call话题
     *
     * @param params
     * @param handler
     */
    public void bidTopic(RequestParams params, final
    Handler handler) {
        // Success is 10007 with the result object, failure is 10008 with the plain message and no
        // code prefix.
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

    /**
     * 搜索
     *
     * @param params
     * @param handler
     */
    public void DoSearch(RequestParams params, final Handler handler, final Activity activity) {
        // Search results arrive as 10007, failures as 10008 with the message, and the dialog
        // appears in onStart.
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
                // onFinish both dismisses the dialog and posts 10002, so the receiver gets 10002
                // after the 10007 or 10008 result.
                hideDialog();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 删除车辆
     *
     * @param params
     * @param handler
     */
    public void deleteCar(RequestParams params, final Handler handler, final Activity activity) {
        // The delete reply is parsed as a car list and forwarded as 10000, so the caller can
        // refresh from it; failure is 10001 with the message.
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
     */
    public void editUserInfo(RequestParams params, final Handler handler, final Activity activity) {
        // Profile edits return a LoginResultInfo, forwarded as 10007; failure is 10008 with the
        // message, and the dialog spans onStart to onFinish.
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
     * 获取提现历史记录
     *
     * @param params
     * @param handler
     */
    public void getCashList(RequestParams params, final Handler handler) {
        // Withdrawal history: 10007 with the CashItem, 10008 with the message on failure, and a
        // separate 10002 from onFinish.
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


    /**
     * 检测版本
     */
    public void checkVersion(final Handler handler) {
        // Built here instead of by the caller, so the version check always sends the same two
        // fields.
        RequestParams pa = new RequestParams();
        // The app version id is a fixed string literal rather than one read from the package at
        // runtime.
        pa.addFormDataPart("appverid", "13");
        // Falls back to "0" when no user id is stored, so the check can also run before anyone has
        // logged in.
        pa.addFormDataPart("uid", PdcSpHelper.getString("user_id", "0"));
        // Sent through httpNormalPost, so no access token is needed; success is 10007 with
        // UpdateInfo, failure 10008 with the message.
        httpNormalPost(NetConfig.APP_VERSION, pa, new PDCBaseHttpRequestCallback<UpdateInfo>(new TypeToken<BaseApiResponse<UpdateInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UpdateInfo updateInfo) {
                super.onLogicSuccess(updateInfo);
                Message msg = handler.obtainMessage(10007, updateInfo);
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

    public void attend(String url, String uid) {
        // Follow or unfollow, chosen by the URL the caller passes, with the target user in "uid";
        // the reply is typed as a plain String and not reported back.
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(url, params, new PDCBaseHttpRequestCallback<String>(new TypeToken<BaseApiResponse<String>>() {
        }) {
            @Override
            public void onLogicSuccess(String s) {
                super.onLogicSuccess(s);
            }
        });
    }

    /**
     * 加钱或者抵扣
     *
     * @param params
     * @param handler
     */
    public void supplyCash(RequestParams params, final Handler handler, final Activity activity) {
        // Add-money or deduction request; success is 10000 with the result, failure 10001 with the
        // message, with the dialog from onStart to onFinish.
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

    /**
     * 保存提现的信息
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void saveAccount(RequestParams params, final Handler handler, final Activity activity) {
        // Saves the withdrawal account details: 10000 with SupplyInfo on success, 10001 with the
        // message on failure.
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

    /**
     * 获取闲惠助理
     *
     * @param handler
     */
    public void getService(final Handler handler, final Activity ct) {
        RequestParams pa = new RequestParams();
        // Sends only the token parameters; success posts 10007 with ServiceInfo and failure posts
        // nothing.
        httpTokenPost(NetConfig.GET_SERVICE, pa, new PDCBaseHttpRequestCallback<ServiceInfo>(new TypeToken<BaseApiResponse<ServiceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ServiceInfo serviceInfo) {
                super.onLogicSuccess(serviceInfo);
                Message msg = handler.obtainMessage(10007, serviceInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取注册的车辆信息
     */
    public void DoGetCarInfo(String uid, final Handler handler) {
        // The "uid" field picks which user's registered car is returned; 10007 carries the
        // ClaimCarInfo, 10008 the failure message.
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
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
     * 获取车的颜色
     *
     * @param handler
     */
    public void getColors(final Handler handler) {
        RequestParams params = new RequestParams();
        // Only success posts a message, 10007 with Colors; a failure leaves the handler without a
        // reply.
        httpTokenPost(NetConfig.GET_CAR_COLORLIST, params, new PDCBaseHttpRequestCallback<Colors>(new TypeToken<BaseApiResponse<Colors>>() {
        }) {
            @Override
            public void onLogicSuccess(Colors colors) {
                super.onLogicSuccess(colors);
                Message msg = handler.obtainMessage(10007, colors);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改车辆信息
     *
     * @param params
     * @param handler
     */
    public void updateCar(RequestParams params, final Handler handler, final Activity activity) {
        // Car update uses 10000 and 10001, not the 10007 and 10008 that postAuthCar uses, so the
        // two screens read different codes.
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

    /**
     * 查看罚款数据
     */
    public void getViolationList(final Handler handler) {
        RequestParams params = new RequestParams();
        // Sends only the token parameters; 10000 with ViolationCarInfo on success, 10001 with the
        // message on failure.
        httpTokenPost(NetConfig.GET_VIOLATION_LIST, params, new PDCBaseHttpRequestCallback<ViolationCarInfo>(new TypeToken<BaseApiResponse<ViolationCarInfo>>() {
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

    /**
     * 删除查询记录
     */
    public void deleteRecord(RequestParams requestParams, final Handler handler) {
        // Only success is handled, posting 10003 with the result; a failed delete sends the
        // handler nothing.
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
     * 获取罚款详情
     *
     * @param params
     * @param handler
     */
    public void getViolationDetail(RequestParams params, final Handler handler, final Activity activity) {
        // Success posts 10003 with ViolationDetailInfo; there is no failure override, so only the
        // dialog dismissal in onFinish marks a failed request.
        httpTokenPost(NetConfig.GET_VIOLATION_ITEM_LIST, params, new PDCBaseHttpRequestCallback<ViolationDetailInfo>(new TypeToken<BaseApiResponse<ViolationDetailInfo>>() {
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
                // The dialog shown in onStart is dismissed here whatever the outcome.
                hideDialog();
            }
        });
    }

    /**
     * Builds and shows a spinner dialog on the given activity and keeps it in the static field for
     * hideDialog; progress(true, 0) makes it indeterminate, and every caller in this class passes
     * false for horizontal.
     */
    final void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        // Overwrites any earlier reference, so if two requests overlap, hideDialog can dismiss
        // only the second dialog.
        materialDialog = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal).show();
    }

    /**
     * Dismisses the tracked dialog if there is one and forgets it, so calling it again, or with no
     * dialog shown, does nothing.
     */
    final void hideDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            // Clearing the field makes a second hideDialog from another callback, such as onFinish
            // after a failure branch, skip the dismiss.
            materialDialog = null;
        }
    }
}
