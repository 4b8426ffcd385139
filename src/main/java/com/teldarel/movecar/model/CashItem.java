/*
 * Wrapper whose accounts list holds CashInfo records and starts empty.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class CashItem {
	
	public ArrayList<CashInfo> accounts=new ArrayList<CashInfo>();
}
