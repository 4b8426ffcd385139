/*
 * Tag entry holding an id, a name and a topic count, all as strings.
 */
package com.teldarel.movecar.model;

public class HotTagInfo {
    public String tag_id;
    public String name;
    public String topic_count;
}
