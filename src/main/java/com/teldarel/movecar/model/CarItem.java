/*
 * Serializable car record with the owner uid, car identifiers, picture fields, a type id and an
 * audit flag, all as strings.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class CarItem implements Serializable {

    public String uid;
    public String face;
    public String is_audit;
    public String carid;
    public String carstructnumber;
    public String carname;
    public String carnumber;
    public String carenginenumber;
    public String validate_pic;
    public String face_pic;
    public String bg_pic;
    public String cartype_id;
    
}
