/*
 * Holds the carcolor list of strings, which starts empty.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class Colors {
	public ArrayList<String> carcolor=new ArrayList<String>();

}
