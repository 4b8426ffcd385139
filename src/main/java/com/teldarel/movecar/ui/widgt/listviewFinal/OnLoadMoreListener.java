package com.teldarel.movecar.ui.widgt.listviewFinal;

/**
 * Asked by ListViewFinal for the next page when its end comes into view and more is there.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
