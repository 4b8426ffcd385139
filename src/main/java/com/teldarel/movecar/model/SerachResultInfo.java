/*
 * Search results split into car, topic and user lists, each an inner class holding a fixed type
 * code and a page number.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class SerachResultInfo {
    public class CarList {
        /**
         * The type codes are 1 for cars, 2 for topics and 0 for users.
         */
        public int type = 1;
        public int page;
        public ArrayList<ClaimCarInfo> cars = new ArrayList<ClaimCarInfo>();
    }

    public class TopicList {
        public int type = 2;
        public int page;
        public ArrayList<Topic> topics = new ArrayList<Topic>();
    }

    public class UserList {
        public int type = 0;
        public int page;
        public ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    }

    /**
     * All three list fields start null.
     */
    public CarList carlist;
    public TopicList topiclist;
    public UserList userlist;

}
