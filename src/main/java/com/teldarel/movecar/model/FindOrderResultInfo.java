/*
 * Result of a find-order call, holding a code and a message as strings.
 */
package com.teldarel.movecar.model;

public class FindOrderResultInfo {
    public String code;
    public String msg;

}
