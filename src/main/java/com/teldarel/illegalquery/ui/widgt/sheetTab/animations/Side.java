package com.teldarel.illegalquery.ui.widgt.sheetTab.animations;

/**
 * An internal representation of 0 - right, 1 - left.
 */
public enum Side {
    RIGHT(0),
    LEFT(1);

    /**
     * Carries 0 for RIGHT and 1 for LEFT.
     */
    final int value;

    Side(int value) {
        this.value = value;
    }
}
