/*
 * Result fields msg, code, tid and msgcode, plus the title, content, URL and picture used for
 * sharing.
 */
package com.teldarel.carnum.model;

public class MoveCarShareInfo {

    public String msg;
    public int code;
    public String tid;
    public int msgcode;
    public String sharetitle;
    public String sharecontent;
    public String shareurl;
    public String sharepic;
}
