package com.teldarel.movecar.utils;

import android.graphics.Color;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * Share of the way each channel moves toward white in {@link #lighten(int)}.
     */
    private static final float LIGHTEN_AMOUNT = 0.2f;

    /**
     * Returns a lighter form of the colour (used for pressed and focused states): each RGB channel
     * moves a fifth of the way toward 255; alpha is kept.
     */
    public static int lighten(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(Color.alpha(color),
                r + Math.round((255 - r) * LIGHTEN_AMOUNT),
                g + Math.round((255 - g) * LIGHTEN_AMOUNT),
                b + Math.round((255 - b) * LIGHTEN_AMOUNT));
    }
}
