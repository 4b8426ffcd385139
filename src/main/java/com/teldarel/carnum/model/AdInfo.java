/*
 * Serializable ad record made of five string fields: src, title, desc, purpose and href.
 */
package com.teldarel.carnum.model;

import java.io.Serializable;

public class AdInfo implements Serializable {

    public String src;
    public String title;
    public String desc;
    public String purpose;
    public String href;

}
