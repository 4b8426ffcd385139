package com.teldarel.movecar.ui.widgt.home.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager that, once startAutoScroll is called, turns to the next page every few seconds
 * (after the last page it goes back to the first) while it is on screen.
 */
public class MyViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // A second call restarts the wait instead of adding a second timer.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, AUTO_SCROLL_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
