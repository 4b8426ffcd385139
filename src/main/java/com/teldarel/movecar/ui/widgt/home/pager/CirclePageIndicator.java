/*
 * Follows the ViewPager's selected page through a page-change listener and draws one dot per
 * adapter item, centred in the area inside the padding. Both measuring and drawing read the page
 * count fresh from the adapter.
 */
package com.teldarel.movecar.ui.widgt.home.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager; the current page's dot is filled white, the others are dim.
 */
public class CirclePageIndicator extends View {

    private ViewPager mViewPager;
    private int mCurrentPage;
    private final float mRadius;
    private final float mGap;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only onPageSelected is handled, so the highlight jumps on selection and does not follow a
     * swipe in progress.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
        mPaintPage.setColor(Color.parseColor("#80FFFFFF"));
        mPaintCurrent.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Removing the listener from the old pager stops it from moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(mPageListener);
        // The current page is read here because onPageSelected fires only on later changes.
        mCurrentPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // With no pager or no adapter the count is zero: measuring gives padding plus 1, and
        // drawing draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The width is every dot plus the gaps between them plus padding, with +1 against int
        // truncation; 3 pages at density 2 (radius 6, gap 12) give 36 + 24 + 1 = 61 px plus
        // padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        // The first dot starts after half the leftover width; this goes negative when the view is
        // narrower than the dots.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot centre sits one diameter plus one gap to the right of the one before.
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintCurrent : mPaintPage);
        }
    }
}
