/*
 * Forwards touch interception and touch handling to one TouchEventListener and falls back to
 * FrameLayout's behaviour when none is set. The listener's return values decide whether the
 * children or the layout get the gesture.
 */
package com.teldarel.movecar.ui.widgt.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that hands its touch interception and touch handling to a listener (the home
 * screen drives its collapsing header with them).
 */
public class TouchCallbackLayout extends FrameLayout {

    private TouchEventListener mTouchEventListener;

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be replaced at any time; null brings back the default handling.
     */
    public void setTouchEventListener(TouchEventListener listener) {
        this.mTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchEventListener != null) {
            // Returning true takes the rest of the gesture from the children, which then receive
            // ACTION_CANCEL.
            return mTouchEventListener.onLayoutInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchEventListener != null) {
            // Returning false on ACTION_DOWN means no later events of that gesture reach this
            // layout.
            return mTouchEventListener.onLayoutTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public interface TouchEventListener {
        boolean onLayoutInterceptTouchEvent(MotionEvent event);

        boolean onLayoutTouchEvent(MotionEvent event);
    }
}
