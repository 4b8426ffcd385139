/*
 * Serializable top-level city record; its level2 list holds the CityInfo children.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AllCityInfo implements Serializable {
	public String level;
	public String upid;
	public String citycode;
	public String cityname;
	public String id;
	/**
	 * Starts as an empty list.
	 */
	public ArrayList<CityInfo> level2=new ArrayList<CityInfo>();
}
