/*
 * Named group, with id and media_name, holding a UserInfo list that starts empty.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class ProfessorInfo {
    public String id;
    public String media_name;
    public ArrayList<UserInfo> users = new ArrayList<UserInfo>();

}
