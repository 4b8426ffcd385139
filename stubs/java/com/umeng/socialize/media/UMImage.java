// Stand-in for the umeng socialize SDK (com.umeng.socialize.media.UMImage): the picture of a share,
// given as a web address or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }
}
