/*
 * Serializable car and owner record, also used for SerachResultInfo's car list. It holds owner
 * profile fields and the car's type, brand, version, color, location and category. totalmsgcount
 * is its only int field and starts at 0.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class ClaimCarInfo implements Serializable {
    public String uid;
    public String search_new;
    public String nickname;
    public String face;
    public String username;
    public String cartype;
    public String cartype_id;
    public String isvalidate;
    public int totalmsgcount;
    public String carowner;
    public String carbrand;
    public String carbrand_id;
    public String carcolor;
    public String carversion;
    public String carversion_id;
    public String carcity;
    public String carprovince;
    public String carcategory;
    public String bg_pic;
}
