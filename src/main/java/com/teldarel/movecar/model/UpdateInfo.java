/*
 * Plain holder of version-update values; it has no behavior and is not Serializable.
 */
package com.teldarel.movecar.model;

public class UpdateInfo {
	public int newVerCode;
	public String appUrl;
	public String preVerCode;
	public String appNameStr;
	public String apkInfo;
}
