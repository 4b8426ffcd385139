/*
 * Tints the icon with the theme colour once, at construction.
 */
package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * Icon tinted with the theme colour.
 */
public class PDCImageView extends ImageView {

    public PDCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_ATOP keeps the picture's alpha, so only its opaque pixels take the colour and
        // transparent parts stay clear.
        setColorFilter(ThemeManager.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
    }
}
