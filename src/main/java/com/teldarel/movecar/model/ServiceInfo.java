/*
 * Holds the kfusers list of UserInfo, which starts empty.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class ServiceInfo {
	public ArrayList<UserInfo> kfusers=new ArrayList<UserInfo>();

}
