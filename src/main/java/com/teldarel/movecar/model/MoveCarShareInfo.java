/*
 * Share result with int msgcode and code fields, plus the picture, link, title and content to
 * share.
 */
package com.teldarel.movecar.model;

public class MoveCarShareInfo {
	public String msg;
	public String sharepic;
	public String tid;
	public int msgcode;
	public int code;
	public String shareurl;
	public String sharetitle;
	public String sharecontent;
}
