/*
 * Result holding an order number and a message.
 */
package com.teldarel.movecar.model;

public class FindResultInfo {
    public String orderno;
    public String msg;
}
