package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * Small tag: its text in white on a rounded patch of the theme colour (unless the layout gives
 * it a background).
 */
public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(ThemeManager.getThemeColor());
            background.setCornerRadius(3 * density);
            setBackground(background);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            int padding = (int) (4 * density);
            setPadding(padding, padding / 2, padding, padding / 2);
        }
    }
}
