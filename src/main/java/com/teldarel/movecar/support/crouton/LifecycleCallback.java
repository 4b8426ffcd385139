package com.teldarel.movecar.support.crouton;

/**
 * Listeners for displaying and removing a {@link Crouton}.
 */

public interface LifecycleCallback {
    /**
     * After the {@link Crouton} view has been inflated.
     * 当Crouton弹出后执行该方法
     */
    void onDisplayed();

    /**
     * After the {@link Crouton} view has been removed from the
     * {@link android.view.ViewGroup} or {@link de.keyboardsurfer.android.widget.crouton.CroutonView}.
     * 当crouton隐藏后执行该方法
     */
    void onRemoved();
}
