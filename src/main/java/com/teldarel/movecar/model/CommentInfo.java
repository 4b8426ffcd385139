/*
 * Holds a list of Topic comments that starts empty, together with a page number.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class CommentInfo {
	public ArrayList<Topic> comments=new ArrayList<Topic>();
	public int page;//评论页面
}
