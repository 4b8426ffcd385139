/*
 * Flat search record that carries both topic fields, as in Topic, and user fields, as in UserInfo.
 * Unlike those two classes, it does not implement Serializable.
 */
package com.teldarel.carnum.model;

import java.util.ArrayList;

public class SerachInfo {

    /**
     * Both lists start empty rather than null.
     */
    public ArrayList<TopicImage> image_list = new ArrayList<>();
    public int totalmsgcount;
    public String uid;
    public String item;
    public String tid;
    public String type;
    public String replys;
    public int itemType;
    public String digcounts;
    public int item_id;
    public String nickname;
    public String baidupoicon;
    public String dateline;
    public String face_url;
    public int is_dig;

    public int is_follow_me;
    public int fans_count;
    public String gender;
    public int follow_count;
    public String longtextid;
    public int is_favorite;
    public int is_follow_relation;
    public String from;

    public String isvalidate;
    public String fromdevice;
    public String from_html;
    public String bg_pic;
    public String carowner;
    public String content;
    public String paystatus;
    public String username;
    public String search_new;
    public String signature;
    public String face;
    public String carname;
    public int is_follow;
    public String validate;
    public String from_string;

    /**
     * Reuses Topic's inner FindMatser type, which is non-static, so each element needs an
     * enclosing Topic instance.
     */
    public ArrayList<Topic.FindMatser> order_topics = new ArrayList<>();
    public String touid;
    /**
     * isDig is a separate boolean next to the int is_dig, and nothing here keeps the two in step.
     */
    public boolean isDig = false;

}
