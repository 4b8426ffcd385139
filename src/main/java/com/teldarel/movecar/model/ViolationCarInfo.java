/*
 * Serializable wrapper around a list of CarInfo records, which starts empty.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 违章car info
 * 
 */
public class ViolationCarInfo implements Serializable {
	public ArrayList<CarInfo> cars = new ArrayList<CarInfo>();
}
