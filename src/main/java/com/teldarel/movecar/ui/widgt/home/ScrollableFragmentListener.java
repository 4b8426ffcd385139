package com.teldarel.movecar.ui.widgt.home;

/**
 * Implemented by the activity that hosts the home pager pages: each page reports itself with its
 * index when it attaches and when it detaches.
 */
public interface ScrollableFragmentListener {
    void onFragmentAttached(ScrollableListener listener, int position);

    void onFragmentDetached(ScrollableListener listener, int position);
}
