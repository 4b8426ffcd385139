package com.teldarel.movecar.ui.widgt.listviewFinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout that can also start a refresh from code (autoRefresh) and be told when
 * the refresh is over (onRefreshComplete).
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    private OnRefreshListener mRefreshListener;

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // setRefreshing(true) does not call the listener, so autoRefresh calls it itself.
        mRefreshListener = listener;
    }

    /**
     * Shows the spinner and runs the refresh listener, as a pull would.
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Hides the spinner.
     */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
