/*
 * Holds a HotTagInfo list and a ProfessorInfo list, both of which start empty.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class FriendInfo {
    public ArrayList<HotTagInfo> hottags = new ArrayList<HotTagInfo>();
    public ArrayList<ProfessorInfo> recusers = new ArrayList<ProfessorInfo>();
}
