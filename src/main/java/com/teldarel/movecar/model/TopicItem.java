/*
 * Holds a page of Topic records with menu entries and paging numbers; both lists start empty
 * rather than null.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class TopicItem {
    public ArrayList<Topic> topics = new ArrayList<Topic>();
	public ArrayList<Menu> menu = new ArrayList<TopicItem.Menu>();
	public int page,offset,limit,count,page_previous,page_next,page_count;
	public String total;
	
	class Menu {
		public String id, name;
	}
}
