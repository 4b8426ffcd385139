package com.teldarel.movecar.ui.widgt.listviewFinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarel.movecar.R;

/**
 * ListView with a load-more footer. When the list is scrolled to its end (the footer comes into
 * view) it asks its OnLoadMoreListener for the next page, but only while more is there
 * (setHasLoadMore(true)) and no page is already being loaded. The screen answers each page with
 * setHasLoadMore (and/or onLoadMoreComplete), which ends the loading state. A new list has no
 * more to load until the first page says so.
 */
public class ListViewFinal extends ListView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasLoadMore = false;
    private boolean mLoading = false;
    /**
     * When nothing more is there: true hides the footer, false shows "no more".
     */
    private boolean mNoLoadMoreHideView = true;

    private View mFooterContent;
    private View mFooterProgress;
    private TextView mFooterText;

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.widget_list_load_more_footer, this, false);
        mFooterContent = footer.findViewById(R.id.load_more_content);
        mFooterProgress = footer.findViewById(R.id.load_more_progress);
        mFooterText = (TextView) footer.findViewById(R.id.load_more_text);
        // Not selectable, so item clicks never report the footer's position.
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer is the last row: the end is in view when the last row is visible.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMoreIfWanted();
                }
            }
        });
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    /**
     * Tells whether another page is there; a page having arrived, the pending load is over.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.mHasLoadMore = hasLoadMore;
        this.mLoading = false;
        updateFooter();
    }

    /**
     * Ends the load-more state after a page arrived (or failed).
     */
    public void onLoadMoreComplete() {
        this.mLoading = false;
        updateFooter();
    }

    public void setNoLoadMoreHideView(boolean hide) {
        this.mNoLoadMoreHideView = hide;
        updateFooter();
    }

    /**
     * Asks for the next page only when more is there, a listener is set and no page is loading.
     */
    private void loadMoreIfWanted() {
        if (!mHasLoadMore || mLoading || mOnLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        updateFooter();
        mOnLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        if (mHasLoadMore) {
            mFooterContent.setVisibility(VISIBLE);
            mFooterProgress.setVisibility(mLoading ? VISIBLE : GONE);
            mFooterText.setText(mLoading ? "正在加载..." : "上拉加载更多");
        } else if (mNoLoadMoreHideView) {
            mFooterContent.setVisibility(GONE);
        } else {
            mFooterContent.setVisibility(VISIBLE);
            mFooterProgress.setVisibility(GONE);
            mFooterText.setText("没有更多了");
        }
    }
}
