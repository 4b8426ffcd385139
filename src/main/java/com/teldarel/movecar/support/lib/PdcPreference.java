package com.teldarel.movecar.support.lib;

/**
 * Keys of the live preferences: stored in PdcSpHelper and used as the keys of
 * {@link LiveViewManager#registerView(String, Object, LiveView)}.
 */
public class PdcPreference {
    /**
     * Theme colour, stored as the decimal text of the ARGB int.
     */
    public static final String THEME = "pref_key_theme";
    /**
     * Window background colour, stored as the decimal text of the ARGB int.
     */
    public static final String BACKGROUND = "pref_key_background";
}
