/*
 * Serializable record of a car together with its owner: user identity, brand, type, version,
 * color, city, province and pictures. Every field is a string except totalmsgcount, which is an
 * int.
 */
package com.teldarel.carnum.model;

import java.io.Serializable;

public class ClaimCarInfo implements Serializable {

    public String carowner;
    public String username;
    public String uid;
    public String nickname;

    public String face;
    public String carcategory;
    public String carbrand_id;
    public String carcolor;
    public String carbrand;
    public String carcity;
    public String bg_pic;

    public String carprovince;
    public String cartype_id;
    public String cartype;
    public String isvalidate;
    public String carversion_id;
    public String carversion;
    public int totalmsgcount;
    public String search_new;

}
