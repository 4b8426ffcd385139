package com.teldarel.illegalquery.ui.widgt.sheetTab;

/**
 * Defines the animation methods and requirements for the {@link MaterialSheetFab}'s FAB.
 */
public interface AnimatedFab {
    /**
     * Shows the FAB with animation.
     */
    void show(float translationX, float translationY);
    /**
     * Shows the FAB with animation.
     */
    void show();

    /**
     * Hides the FAB with animation.
     */
    void hide();
}
