/*
 * Lets a caller ask an implementer to refresh, passing along a message string.
 */
package com.teldarel.movecar.support.lib;

public interface LiveView {

    void refresh(String msg);
}
