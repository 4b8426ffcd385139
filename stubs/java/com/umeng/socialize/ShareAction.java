// Stand-in for the umeng socialize SDK (com.umeng.socialize.ShareAction). Sharing to WeChat/QQ is not
// rebuilt: share() reports to the callback the outcome of what the app handed it, on the main thread
// after share() returns (as the real SDK does when the platform app comes back): onResult when a
// platform is set and the share has its content (a link and words to go with it: title or text; the
// picture is optional, as for a web-page share), onError naming what is missing otherwise.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String targetUrl;
    private String text;
    private String follow;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withFollow(String follow) {
        this.follow = follow;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        final String missing;
        if (platform == null) {
            missing = "no platform";
        } else if (TextUtils.isEmpty(targetUrl)) {
            missing = "no link to share";
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            missing = "no title or text";
        } else {
            missing = null;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (missing == null) {
                listener.onResult(target);
            } else {
                listener.onError(target, new IllegalArgumentException("Share not sent: " + missing));
            }
        });
    }
}
