/*
 * User profile and session fields returned at login: identity, profile text, counts, role, car
 * ownership and token data. Counts such as fans_count are strings, while the follow flags and
 * ishavecar are ints.
 */
package com.teldarel.carnum.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginResultInfo {
    public String aboutme;
    public String uid;
    public String username;
    public String nickname;
    public String face;
    public String gender;
    public String email;
    public String city;
    public String province;
    public String company;
    public String companyid;
    public String fans_count;
    public String follow_count;
    public String topic_count;
    public String topic_favorite_count;
    public String tag_favorite_count;
    public String signature;
    public String role_id;
    public String role_type;
    public String bday;
    public String vip_info;
    public String vip_pic;
    public String baidupoiid;
    public String iscarnumber;
    public String carname;
    public String carowner;
    public String validate;
    public String phone;
    public String access_token;
    public String ucuid;
    public String expires_in;
    public String scope;
    public String extcredits8;
    public String level;
    public int is_follow;
    public int is_follow_me;
    public int is_follow_relation;
    public int ishavecar;
    /**
     * Starts as an empty list rather than null.
     */
    public List<cars> cars  =new ArrayList<>();

    /**
     * As a non-static inner class, each cars instance holds a reference to its enclosing
     * LoginResultInfo.
     */
    public class cars implements Serializable{

        public String nickname;
    }
}
