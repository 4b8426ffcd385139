/*
 * Wraps a list of detail records whose fields are all strings; each record is a non-static inner
 * class instance, and neither class is Serializable.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

/**
 * 违章总info
 * 
 */
public class ViolationDetailInfo {
	public ArrayList<DetailItemInfo> wzdetails = new ArrayList<ViolationDetailInfo.DetailItemInfo>();

	public class DetailItemInfo {
		public String rid, wzdate, wzcarid, wzcarcityid, wzact, wzarea,
				wzdatetimestamp, wzfen, wzmoney, wzhandle;
	}
}
