/*
 * A single comment holding a topic id, author details, content, time and source fields, all as
 * strings.
 */
package com.teldarel.movecar.model;

public class CommentItem {

	public String tid;
	public String uid;
	public String gender;
	public String nickname;
	public String face_url;
	public String content;
	public String dateline;
	public String fromdevice;
	public String baidupoicon;

}
