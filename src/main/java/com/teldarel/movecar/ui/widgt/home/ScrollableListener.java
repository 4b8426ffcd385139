package com.teldarel.movecar.ui.widgt.home;

import android.view.MotionEvent;

/**
 * A page of the home pager: tells whether its content takes a vertical drag itself.
 */
public interface ScrollableListener {
    /**
     * True when the page's list can still scroll back (up) and so takes the drag itself.
     */
    boolean isViewBeingDragged(MotionEvent event);
}
