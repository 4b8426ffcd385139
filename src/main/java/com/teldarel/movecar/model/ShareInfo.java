package com.teldarel.movecar.model;

/**
 * Plain holder. Every field is null until set.
 */
public class ShareInfo {
	public String shareContent;//分享描述
	public String shareUrl;//分享链接
	public String title;//分享标题
	public String sharepic;//分享缩略图
	public String tid;//分享id
}
