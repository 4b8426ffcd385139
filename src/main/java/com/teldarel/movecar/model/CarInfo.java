/*
 * Serializable violation summary for one car, with every count, amount and point value kept as a
 * string. ViolationAdapter shows face_url, wzcarnumber, wzunhandlecount, wztotalmoney and
 * wzbntotalfen, and it compares the last one against the literal "0".
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class CarInfo implements Serializable {
    public String bg_pic;
    public String chepaiuid;
    public String face_url;
    public String qcount;
    public String wzbncount;
    public String wzbnmoney;
    public String wzcarid;
    public String wzcarnumber;
    public String wzcategory;
    public String wzcount;
    public String wzenginenumber;
    public String wzregdate;
    public String wzstructnumber;
    public String wztotalmoney;
    public String wzunhandlecount;
    public String wzbntotalfen;
    public String wztotalfen;
}
