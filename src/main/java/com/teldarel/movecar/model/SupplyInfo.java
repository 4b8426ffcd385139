/*
 * Result holding a message, an int account item id and an account name.
 */
package com.teldarel.movecar.model;

public class SupplyInfo {
	public String msg;
	public int accountitemid;
	public String accountname;

}
