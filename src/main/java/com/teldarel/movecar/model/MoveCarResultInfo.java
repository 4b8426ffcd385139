/*
 * Result holding a message code and a message, both strings.
 */
package com.teldarel.movecar.model;

public class MoveCarResultInfo {
    public String msgcode;
    public String msg;
}
