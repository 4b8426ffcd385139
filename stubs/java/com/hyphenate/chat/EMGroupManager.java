// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager). The on-device chat
// stand-in has one-to-one conversations only, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * Loads the groups of the logged-in user. This stand-in keeps no groups, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
