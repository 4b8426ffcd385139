/*
 * One page of Topic comments; the list starts empty rather than null.
 */
package com.teldarel.carnum.model;

import java.util.ArrayList;

public class CommentInfo {
    public ArrayList<Topic> comments;

    public CommentInfo() {
        comments = new ArrayList<>();
    }

    public int page;
}
