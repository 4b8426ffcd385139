/*
 * Flat item for search and feed results that puts topic fields, author fields, follow and like
 * flags and homepage fields into one object. Both lists start empty, the other object fields start
 * null and the int fields start at 0.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class SerachInfo {
    /**
     * Entries are of the nested Topic.FindMatser type.
     */
    public ArrayList<Topic.FindMatser> order_topics = new ArrayList<Topic.FindMatser>();
    public String tid;
    public String search_new;
    public String bg_pic;
    public String username;
    public String from_string;
    public String type;
    public String dateline;
    public String touid;
    public String from_html;
    public String longtextid;
    public String digcounts;
    public ArrayList<TopicImage> image_list = new ArrayList<TopicImage>();
    public String content;
    public String nickname;
    public String from;
    public String replys;
    public String uid;
    public String isvalidate;//是否认证
    public String face_url;
    public String paystatus;//是否是未支付订单
    public String baidupoicon;
    //主页返回字段
    public String face;
    /**
     * A boolean kept separate from the int is_dig below.
     */
    public boolean isDig = false;
    public String validate;
    public String gender;
    public int is_follow;
    public int is_follow_me;
    public int is_follow_relation;
    public int is_dig;
    public int is_favorite;
    public int totalmsgcount;
    public int fans_count;
    public int follow_count;
    public String signature;
    public String carowner;
    public String carname;
    public String fromdevice;
    /**
     * item is a string, while itemType and item_id are ints that start at 0.
     */
    public String item;
    public int itemType;
    public int item_id;
}
