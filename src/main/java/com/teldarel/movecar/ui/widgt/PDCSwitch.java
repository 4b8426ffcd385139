/*
 * Builds two-state tint lists for SwitchCompat's thumb and track from the theme colour, read once
 * at construction.
 */
package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * Switch whose thumb and track take the theme colour when on (grey when off).
 */
public class PDCSwitch extends SwitchCompat {

    public PDCSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ColorStateList picks the first state set that matches, and the empty set matches any
        // state, so it must stay last as the unchecked fallback.
        int[][] states = {{android.R.attr.state_checked}, {}};
        int theme = ThemeManager.getThemeColor();
        setThumbTintList(new ColorStateList(states, new int[]{theme, Color.parseColor("#F1F1F1")}));
        setTrackTintList(new ColorStateList(states, new int[]{theme, Color.parseColor("#B0B0B0")}));
    }
}
