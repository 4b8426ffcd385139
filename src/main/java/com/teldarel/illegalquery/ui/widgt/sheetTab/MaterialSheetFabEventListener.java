package com.teldarel.illegalquery.ui.widgt.sheetTab;

/**
 * Allows a receiver to listen to various events in the sheet and FAB movements. Makes modifying complex
 * behaviour easier.
 * <p>
 * <p/>
 * All methods are empty by default.
 */
public abstract class MaterialSheetFabEventListener {

    /**
     * Called when the sheet and FAB begin to move to their on-screen positions.
     */
    public void onShowSheet() {
    }

    /**
     * Called when the sheet and FAB finish showing.
     */
    public void onSheetShown() {
    }

    /**
     * Called when the sheet and FAB begin to move to their off-screen positions.
     */
    public void onHideSheet() {
    }

    /**
     * Called when the sheet and FAB finish hiding.
     */
    public void onSheetHidden() {
    }
}
