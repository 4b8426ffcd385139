/*
 * Serializable ad entry holding text, an image source, a link target and a purpose, all as
 * strings.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class AdInfo implements Serializable {
    public String desc;
    public String title;
    public String src;
    public String href;
    public String purpose;
}
