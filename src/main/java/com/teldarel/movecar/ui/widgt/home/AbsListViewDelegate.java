package com.teldarel.movecar.ui.widgt.home;

import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * Answers ScrollableListener.isViewBeingDragged for a page made of a list.
 */
public class AbsListViewDelegate {

    public AbsListViewDelegate() {
    }

    /**
     * True when the list is not at its top (it can scroll up), so a downward drag scrolls the
     * list rather than opening the header.
     */
    public boolean isViewBeingDragged(MotionEvent event, AbsListView view) {
        return view != null && view.canScrollList(-1);
    }
}
