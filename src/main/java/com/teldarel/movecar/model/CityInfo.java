/*
 * Serializable city record with id, name, code, and the chejia, engine and chepaipre values with
 * their length fields, all as strings.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class CityInfo implements Serializable {
	public String id;
	public String cityname;
	public String citycode;
	public String chejia;
	public String engine;
	public String chepaipre;
	public String chejialen;
	public String enginelen;
}
