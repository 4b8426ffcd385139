/*
 * Paging metadata plus one page of Topic records and menu entries; the constructor starts both
 * lists empty.
 */
package com.teldarel.carnum.model;

import java.util.ArrayList;

public class TopicItem {
    public int page_count;
    public String total;
    public int limit;
    public int offset;
    public int page_next;
    public int count;
    public int page_previous;
    public int page;
    public ArrayList<Topic> topics ;
    public ArrayList<Menu> menu ;

    public TopicItem() {
        super();
        this.menu =new ArrayList<>();
        this.topics = new ArrayList<>();
    }

    /**
     * Package-private inner class, so code outside this package cannot name the Menu type.
     */
    class Menu {
        public String name;
        public String id;
    }
}
