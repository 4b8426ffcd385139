package com.teldarel.movecar.ui.widgt.nineimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures. It lays out one cell for each item it is given (the first nine),
 * in rows of three; two or four pictures go in rows of two, and a single picture gets one larger
 * cell. With no picture the grid is GONE.
 */
public class NineGridImageView<T> extends ViewGroup {

    public static final int MAX_COUNT = 9;

    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;
    private int mGap;
    private int mColumnCount;
    private int mRowCount;
    private int mCellSize;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Shows the given items, one cell each, at most nine; cells are made by the adapter, so
     * setAdapter must come first.
     */
    public void setImagesData(List<T> list) {
        mImgDataList = list;
        int count = list == null ? 0 : Math.min(list.size(), MAX_COUNT);
        if (count == 0 || mAdapter == null) {
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mColumnCount = count == 1 ? 1 : (count == 2 || count == 4 ? 2 : 3);
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        // Drops the cells beyond count, keeps (reuses) the others and adds what is missing.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        for (int i = getChildCount(); i < count; i++) {
            addView(makeCell(i));
        }
        for (int i = 0; i < count; i++) {
            mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), list.get(i));
        }
        requestLayout();
    }

    private ImageView makeCell(final int index) {
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(v -> mAdapter.onItemImageClick(getContext(), index, new ArrayList<>(mImgDataList)));
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int inner = width - getPaddingLeft() - getPaddingRight();
            // A cell is a third of the width; a single picture takes two thirds.
            int third = Math.max(0, (inner - 2 * mGap) / 3);
            mCellSize = mColumnCount == 1 ? 2 * third + mGap : third;
            int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            height = mRowCount * mCellSize + (mRowCount - 1) * mGap + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + column * (mCellSize + mGap);
            int top = getPaddingTop() + row * (mCellSize + mGap);
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
