/*
 * Holds a list of UserInfo records, which starts empty, and a page number.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class UsersInfo {
     public ArrayList<UserInfo> users = new ArrayList<UserInfo>();
     public int page;
}
