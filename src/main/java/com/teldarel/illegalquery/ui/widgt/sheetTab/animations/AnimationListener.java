package com.teldarel.illegalquery.ui.widgt.sheetTab.animations;

/**
 * This is almost analogous to Android Animation's AnimationListener, but there were very few methods
 * that were really necessary in other classes.
 *
 */
public abstract class AnimationListener {
    /**
     * Empty by default, so subclasses override only the callbacks they need.
     */
    public void onStart() {
    }

    public void onEnd() {
    }
}
