/*
 * Account record of one payment, with its item, the total, actual, service, fee and paid amounts,
 * and its times, all as strings.
 */
package com.teldarel.movecar.model;

public class CashInfo {

	public String aid;
	public String operate_uid;
	public String relatedid;
	public String payitemid;
	public String payitemname;
	public String totalmoney;
	public String factmoney;
	public String servicemoney;
	public String fee;
	public String paymoney;
	public String createtime;
	public String dateline;
	public String uid;
	
}
