package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Password field with a toggle at its right end: a tap on it shows the password as plain text,
 * another tap hides it again. It starts hidden. The toggle is a ring while hidden and a filled
 * dot while shown.
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    private boolean mShown;
    private Drawable mHiddenIcon;
    private Drawable mShownIcon;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        mHiddenIcon = toggleIcon(size, false);
        mShownIcon = toggleIcon(size, true);
        showPassword(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable toggle = getCompoundDrawables()[2];
        if (toggle != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getBounds().width()) {
            showPassword(!mShown);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showPassword(boolean shown) {
        mShown = shown;
        int selection = getSelectionEnd();
        setInputType(shown ? SHOWN : HIDDEN);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], shown ? mShownIcon : mHiddenIcon, drawables[3]);
        // Changing the input type puts the caret at the start; it goes back where it was.
        setSelection(Math.max(0, Math.min(selection, length())));
    }

    private static Drawable toggleIcon(int size, boolean filled) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setSize(size, size);
        icon.setColor(filled ? Color.GRAY : Color.TRANSPARENT);
        icon.setStroke(Math.max(1, size / 10), Color.GRAY);
        return icon;
    }
}
