package com.teldarel.movecar.ui.widgt.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Gesture helper for a header over a pager. A vertical drag (past the touch slop, more vertical
 * than horizontal) is taken for the header when the header is open and the finger goes up (to
 * fold it), or when the header is folded, the finger goes down and the current page's list is at
 * its top (to open it). A taken drag is reported as onMoveStarted, onMove for each step and
 * onMoveEnded (with the fling velocity) when the finger lifts.
 */
public class ViewPagerHeaderHelper {

    private OnViewPagerTouchListener mListener;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;

    private boolean mIsBeingMove;
    private boolean mHeaderExpand = true;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionY;

    public ViewPagerHeaderHelper(Context context, OnViewPagerTouchListener listener) {
        this.mListener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Returns true once a drag is taken for the header, so the layout gets the rest of it.
     * headerHeight is the height of the open header with its tabs; the decision does not depend
     * on where the touch starts, only on the header's state, the direction and the list.
     */
    public boolean onLayoutInterceptTouchEvent(MotionEvent event, int headerHeight) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingMove) {
                    checkMoveStart(event);
                }
                return mIsBeingMove;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture(event);
                return false;
            default:
                return mIsBeingMove;
        }
    }

    /**
     * Touches the layout itself gets: those of a taken drag, and those no child wanted.
     */
    public boolean onLayoutTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingMove) {
                    checkMoveStart(event);
                } else {
                    float y = event.getY();
                    mListener.onMove(y, y - mLastMotionY);
                    mLastMotionY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture(event);
                return true;
            default:
                return true;
        }
    }

    public float getInitialMotionY() {
        return mInitialMotionY;
    }

    public float getLastMotionY() {
        return mLastMotionY;
    }

    /**
     * Tells whether the header is now open (true) or folded (false).
     */
    public void setHeaderExpand(boolean expand) {
        this.mHeaderExpand = expand;
    }

    private void startGesture(MotionEvent event) {
        mIsBeingMove = false;
        mInitialMotionX = event.getX();
        mInitialMotionY = event.getY();
        mLastMotionY = mInitialMotionY;
    }

    private void checkMoveStart(MotionEvent event) {
        float dy = event.getY() - mInitialMotionY;
        float dx = event.getX() - mInitialMotionX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        boolean take;
        if (dy < 0) {
            take = mHeaderExpand;
        } else {
            take = !mHeaderExpand && !mListener.isViewBeingDragged(event);
        }
        if (take) {
            mIsBeingMove = true;
            mLastMotionY = event.getY();
            mListener.onMoveStarted(mLastMotionY);
        }
    }

    private void endGesture(MotionEvent event) {
        if (mIsBeingMove) {
            mLastMotionY = event.getY();
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
            float velocityY = mVelocityTracker.getYVelocity();
            mIsBeingMove = false;
            mListener.onMoveEnded(Math.abs(velocityY) > mMinimumFlingVelocity, velocityY);
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    public interface OnViewPagerTouchListener {
        /**
         * True when the current page's content takes the drag itself.
         */
        boolean isViewBeingDragged(MotionEvent event);

        void onMoveStarted(float eventY);

        /**
         * eventY: where the finger is; yDx: how far it went since the last call.
         */
        void onMove(float eventY, float yDx);

        void onMoveEnded(boolean isFling, float flingVelocityY);
    }
}
