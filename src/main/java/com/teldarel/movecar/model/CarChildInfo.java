/*
 * Child car entry tied to its parent by upid, with a name and a picture.
 */
package com.teldarel.movecar.model;

public class CarChildInfo {

	public String id;
	public String upid;
	public String name;
	public String pic;

}
