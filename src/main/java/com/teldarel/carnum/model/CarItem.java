/*
 * Serializable record of one car: its ids, owner uid, picture fields, audit flag and number
 * fields, all kept as strings.
 */
package com.teldarel.carnum.model;

import java.io.Serializable;

public class CarItem implements Serializable {

    public String carid;
    public String carname;
    public String uid;

    public String face;
    public String bg_pic;
    public String face_pic;
    public String validate_pic;

    public String is_audit;
    public String carnumber;
    public String carenginenumber;
    public String carstructnumber;
    public String cartype_id;
}
