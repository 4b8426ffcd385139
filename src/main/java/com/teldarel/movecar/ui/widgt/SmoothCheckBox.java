/*
 * Keeps one checked flag. A tap reaches performClick, which flips it through toggle and
 * setChecked. Only setChecked writes the flag: it redraws and notifies the listener, and does
 * nothing when the value is unchanged. onMeasure asks for a 24 dp square, and onDraw sizes the
 * ring or disc and the tick from the smaller side.
 */
package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * Round check box: a grey ring when unchecked, a theme-coloured disc with a white tick when
 * checked. A tap toggles it; every change of state (by tap or setChecked) is reported to the
 * OnCheckedChangeListener.
 */
public class SmoothCheckBox extends View implements Checkable {

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be clickable or taps never reach performClick, where the toggling happens.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // With an equal value there is no redraw and no listener call, so a listener that sets the
        // same value again does not loop.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        // The flag is set before this call, so isChecked inside the listener returns the new
        // value.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 24 dp unless the parent gives an EXACTLY size or a smaller AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Stroke is a twelfth of the side, at least 1 px, and the radius stays that far inside the
        // edge so the ring is not cut off; a 72 px side gives stroke 6 and radius 30.
        float stroke = Math.max(1, size / 12);
        float radius = size / 2 - stroke;
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ThemeManager.getThemeColor());
            canvas.drawCircle(cx, cy, radius, mPaint);
            mTick.reset();
            // Tick points are fractions of the radius from the centre, so the tick scales with the
            // box; the path object is reset and reused on each draw.
            mTick.moveTo(cx - radius * 0.5f, cy);
            mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            mTick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke * 1.5f);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(Color.parseColor("#BDBDBD"));
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
