// Stand-in for the umeng socialize SDK (com.umeng.socialize.UMShareAPI). WeChat sign-in is not
// rebuilt: the WeChat identity is the one named by the system property "umeng.wechat.identity" (an
// id, e.g. set by a test). isInstall(WEIXIN) is true, as if WeChat were on the device;
// doOauthVerify and getPlatformInfo answer with that identity (profile fields derived from the id)
// and call onError when none is set or for another platform. Answers arrive on the main thread after
// the call returns, as the real SDK's do.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    static final String IDENTITY_PROPERTY = "umeng.wechat.identity";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN;
    }

    /**
     * Signs in with the platform: the authorisation data (uid, openid, unionid) of the
     * configured identity.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = identity(platform);
        Map<String, String> data = null;
        if (id != null) {
            data = new HashMap<>();
            data.put("uid", id);
            data.put("openid", openId(id));
            data.put("unionid", id);
        }
        answer(platform, ACTION_AUTHORIZE, data, listener);
    }

    /**
     * The profile of the signed-in identity: unionid, openid, nickname, headimgurl, sex.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = identity(platform);
        Map<String, String> data = null;
        if (id != null) {
            data = new HashMap<>();
            data.put("unionid", id);
            data.put("openid", openId(id));
            data.put("nickname", id);
            data.put("headimgurl", "");
            // WeChat's code for an unknown gender.
            data.put("sex", "0");
        }
        answer(platform, ACTION_GET_PROFILE, data, listener);
    }

    /**
     * The real SDK receives platform replies here; this stand-in answers by itself, so there is
     * nothing to take from the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String identity(SHARE_MEDIA platform) {
        String id = System.getProperty(IDENTITY_PROPERTY);
        return platform == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(id) ? id : null;
    }

    private static String openId(String id) {
        return "o" + id;
    }

    private void answer(SHARE_MEDIA platform, int action, Map<String, String> data, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (data != null) {
                listener.onComplete(platform, action, data);
            } else {
                listener.onError(platform, action, new IllegalStateException(
                        "No " + platform + " identity: set the system property " + IDENTITY_PROPERTY));
            }
        });
    }
}
