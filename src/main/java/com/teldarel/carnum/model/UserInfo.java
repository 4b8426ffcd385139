/*
 * Serializable user profile record, as held in search user lists. The follow flags and counts are
 * ints, distance is a long, and the remaining fields are strings.
 */
package com.teldarel.carnum.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String gender;
    public String role_id;
    public String validate;
    public String signature;
    public String nickname;
    public String carname;
    public String uid;
    public String role_type;
    public String carowner;
    public int ishavecar;

    public int is_follow;
    public int follow_count;
    public int fans_count;
    public int is_follow_relation;
    public int is_follow_me;
    public String phone;
    public long distance;

    public String face;
    public String companyid;
    public String company;
    public String extcredits8;

}
