/*
 * Serializable record of one topic: author fields, dateline, source, content, replys and
 * digcounts, payment status, images and order_topics entries.
 */
package com.teldarel.carnum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic implements Serializable {

    public String replys;
    public String type;
    public String item;
    public int item_id;
    public String uid;
    public String nickname;
    public String dateline;
    public String from;
    public String from_html;
    public String tid;
    public String face_url;
    public String fromdevice;
    public String digcounts;

    public String content;
    public String longtextid;
    public String carname;
    public String carowner;
    public String paystatus;
    public int is_dig;
    public int is_favorite;
    public String validate;
    public String from_string;

    /**
     * Both lists start empty rather than null.
     */
    public ArrayList<FindMatser> order_topics = new ArrayList<>();
    public ArrayList<TopicImage> image_list = new ArrayList<>();
    public String touid;
    public String recommend;
    public String baidupoicon;
    /**
     * isDig is kept apart from the int is_dig, and nothing in this class ties the two together.
     */
    public boolean isDig = false;
    public String gender;

    /**
     * Serializing an instance of this inner class also serializes its enclosing Topic, so Topic
     * itself has to be Serializable.
     */
    public class FindMatser implements Serializable{
        public String paymoney;
        public String totalmoney;
        public String orderno;
        public String fee;
        public String paystatus;

    }

}
