/*
 * Shares a ShareInfo to one of four social platforms through the Umeng ShareAction API. sharePos
 * picks an image, using the share picture URL when there is one and a bundled icon otherwise. It
 * then sends the same title, link, text and image to the platform chosen by pos. Results come back
 * to UmClickLisnter, which shows a toast for each outcome. getInstance returns a new object on
 * every call.
 */
package com.teldarel.movecar.support.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareKit {

    private ShareKit shareKit;

    public static ShareKit getInstance() {
        return new ShareKit();

    }

    /**
     * 分享
     *
     * @param activity
     * @param shareInfo
     * @param pos       0微信，1朋友圈，2QQ，3qq空间
     */
    public void sharePos(Activity activity, ShareInfo shareInfo, int pos) {
        UMImage image;
        // TextUtils.isEmpty is true for both null and empty strings, so either case falls back to
        // the icon decoded from local resources.
        if (!TextUtils.isEmpty(shareInfo.sharepic)) {
            image = new UMImage(activity, shareInfo.sharepic);//网络图片
        } else {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.login_icon_img));
        }
        // A pos value outside 0 to 3 matches no case, so nothing is shared and no callback fires.
        switch (pos) {
            case 0://微信
                // Each case builds a fresh listener for the same activity. The four cases differ
                // only in the platform constant.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UmClickLisnter(activity))
                        .withTitle(shareInfo.title)
                        .withTargetUrl(shareInfo.shareUrl)
                        .withText(shareInfo.shareContent)
                        .withFollow("车牌号")
                        .withMedia(image)
                        .share();

                break;
            case 1://朋友圈

                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UmClickLisnter(activity))
                        .withTitle(shareInfo.title)
                        .withTargetUrl(shareInfo.shareUrl)
                        .withText(shareInfo.shareContent)
                        .withFollow("车牌号")
                        .withMedia(image)
                        .share();

                break;
            case 2://qq
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(new UmClickLisnter(activity))
                        .withTitle(shareInfo.title)
                        .withTargetUrl(shareInfo.shareUrl)
                        .withText(shareInfo.shareContent)
                        .withFollow("车牌号")
                        .withMedia(image)
                        .share();

                break;
            case 3://qq空间
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(new UmClickLisnter(activity))
                        .withTitle(shareInfo.title)
                        .withTargetUrl(shareInfo.shareUrl)
                        .withText(shareInfo.shareContent)
                        .withFollow("车牌号")
                        .withMedia(image)
                        .share();

                break;
        }
    }

    /**
     * As a non-static inner class, each listener also holds a reference to its ShareKit. All three
     * outcomes show their toast in the activity passed to the constructor.
     */
    class UmClickLisnter implements UMShareListener {
        private Activity mAcitvity;
        UmClickLisnter(Activity activity){
            mAcitvity = activity;
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mAcitvity, "分享成功", Toast.LENGTH_SHORT).show();
            // Only a successful share broadcasts com.teldarel.ACTION_REFRESH_HOME and then finishes the
            // activity. Error and cancel only show a toast and leave the activity open.
            Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
            mAcitvity.sendBroadcast(intent);
            mAcitvity.finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mAcitvity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mAcitvity, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }
}
