/*
 * Result holding a message, an ids string and a car id.
 */
package com.teldarel.movecar.model;

public class PostBookResult {
	public String msg_info;
	public String ids;
	public String carid;
}
