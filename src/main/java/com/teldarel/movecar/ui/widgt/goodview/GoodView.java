/*
 * A fixed-size popup that takes no touches and no focus holds one TextView at its bottom centre.
 * show places the popup over the anchor and animates the text up while it fades out, then
 * dismisses the popup. One instance can be shown again and again, because show first dismisses a
 * popup still on screen and resets the text's animation.
 */
package com.teldarel.movecar.ui.widgt.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Floats a short text (e.g. "+1") up from above a view while fading it out, then goes away.
 */
public class GoodView extends PopupWindow {

    private static final long DURATION = 800;

    private final TextView mTextView;
    private final int mWidth;
    private final int mHeight;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The popup is 60x80 dp and the text rises 50 dp; at density 2 that is 120x160 px with a
        // 100 px rise.
        mWidth = (int) (60 * density);
        mHeight = (int) (80 * density);
        mDistance = (int) (50 * density);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#F44336"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout content = new FrameLayout(context);
        content.addView(mTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setContentView(content);
        setWidth(mWidth);
        setHeight(mHeight);
        // The transparent background drawable leaves only the text visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With no touch or focus, taps go through to the views underneath.
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * Shows the text just above the anchor, centred on it, and lets it rise and fade.
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        // Cancelling and resetting makes a quick second show start again from the bottom, fully
        // opaque.
        mTextView.animate().cancel();
        mTextView.setTranslationY(0);
        mTextView.setAlpha(1f);
        // showAsDropDown puts the popup below the anchor; a y offset of -(anchor height + popup
        // height) lifts its bottom edge to the anchor's top, and x centres it, e.g. anchor 40 px
        // and popup 120 px give x offset -40.
        showAsDropDown(anchor, (anchor.getWidth() - mWidth) / 2, -(anchor.getHeight() + mHeight));
        mTextView.animate()
                .translationY(-mDistance)
                .alpha(0f)
                .setDuration(DURATION)
                .withEndAction(() -> {
                    // The popup may already be gone by the time the animation ends, hence the
                    // isShowing check.
                    if (isShowing()) {
                        dismiss();
                    }
                })
                .start();
    }
}
