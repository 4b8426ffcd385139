package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.utils.ColorUtils;

/**
 * Button with rounded corners, a background colour, a lighter colour while pressed, a border
 * and a text, all settable from code. From the layout it takes android:text, android:textColor,
 * android:textSize and a colour android:background; without a background it has the theme
 * colour.
 */
public class FancyButton extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] LAYOUT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private TextView mTextView;
    private int mBackgroundColor;
    private int mFocusBackgroundColor;
    private boolean mFocusColorSet;
    private int mBorderColor = Color.TRANSPARENT;
    private int mBorderWidth;
    private float mRadius;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mBorderWidth = Math.max(1, (int) density);
        setGravity(Gravity.CENTER);

        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        if (a.hasValue(0)) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        if (a.hasValue(1)) {
            mTextView.setTextColor(a.getColor(1, Color.WHITE));
        }
        CharSequence text = a.getText(2);
        if (text != null) {
            mTextView.setText(text);
        }
        a.recycle();
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Drawable background = getBackground();
        mBackgroundColor = background instanceof ColorDrawable
                ? ((ColorDrawable) background).getColor()
                : ThemeManager.getThemeColor();
        // Not clickable by itself (a badge inside a list row must let the row take the tap);
        // setOnClickListener makes it clickable.
        updateBackground();
    }

    /**
     * The normal (not pressed) colour; the pressed colour follows it unless one was set.
     */
    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        updateBackground();
    }

    public void setFocusBackgroundColor(int color) {
        mFocusBackgroundColor = color;
        mFocusColorSet = true;
        updateBackground();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        updateBackground();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    private void updateBackground() {
        int focusColor = mFocusColorSet ? mFocusBackgroundColor : ColorUtils.lighten(mBackgroundColor);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(focusColor));
        states.addState(new int[]{}, shape(mBackgroundColor));
        setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mRadius);
        drawable.setStroke(mBorderWidth, mBorderColor);
        return drawable;
    }
}
