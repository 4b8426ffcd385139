/*
 * Result holding a message, a string code and an int authcode.
 */
package com.teldarel.movecar.model;

public class RegistResultInfo {
	public String msg;
	public int authcode;
	public String code;
}
