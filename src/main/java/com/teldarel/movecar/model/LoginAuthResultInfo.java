/*
 * User account and profile data: an access token with its scope and expiry, identity and contact
 * fields, car ownership, social counts, follow flags and a list of cars. It has the same fields as
 * LoginResultInfo plus easemobuid, easemobpwd and isbind.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginAuthResultInfo {
    public String aboutme;
    public String access_token;
    public String bday;
    public String carname;
    public String carowner;
    public String city;
    public String company;
    public String easemobpwd;
    public String easemobuid;
    public String email;
    public String expires_in;
    public String extcredits8;
    public String face;
    public String gender;
    public String isbind;
    public String iscarnumber;
    public String nickname;
    public String phone;
    public String province;
    public String role_id;
    public String role_type;
    public String scope;
    public String signature;
    public String ucuid;
    public String uid;
    public String username;
    public String validate;
    /**
     * ishavecar and the three is_follow fields are ints, so they start at 0, while the other
     * fields start null, apart from cars.
     */
    public int ishavecar;
    public String level;
    public String follow_count;
    public String fans_count;
    /**
     * Starts as an empty list; its element type is the inner class cars, which carries only a
     * nickname.
     */
    public List<cars> cars = new ArrayList<cars>();

    public class cars implements Serializable {
        public String nickname;
    }
    public String topic_count;
    public String topic_favorite_count;
    public String tag_favorite_count;
    public String baidupoiid;
    public String companyid;
    public String vip_pic;
    public String vip_info;
    public int is_follow;
    public int is_follow_me;
    public int is_follow_relation;
}
