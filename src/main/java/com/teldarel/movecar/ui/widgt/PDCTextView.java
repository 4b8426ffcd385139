/*
 * Sets the text to the theme colour once, at construction; a later setTextColor call replaces it.
 */
package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * Text in the theme colour.
 */
public class PDCTextView extends TextView {

    public PDCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ThemeManager.getThemeColor());
    }
}
