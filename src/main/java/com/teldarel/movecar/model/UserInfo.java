/*
 * Serializable holder of one user's profile: identity and text fields as strings, counts and
 * follow flags as ints, and distance as a long.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
      public String face,nickname,gender,uid,validate,signature,
      extcredits8,company,phone,companyid,role_id,role_type,
      carname,carowner;
      public int fans_count,follow_count,is_follow,is_follow_me,ishavecar,is_follow_relation;
      public long distance;
}
