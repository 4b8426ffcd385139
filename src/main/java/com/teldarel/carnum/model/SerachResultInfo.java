/*
 * Groups three paged search result lists, users, cars and topics, each tagged with a fixed type
 * value of 0, 1 and 2 respectively.
 */
package com.teldarel.carnum.model;

import java.util.ArrayList;

public class SerachResultInfo {
    public UserList userlist;
    public CarList carlist;
    public TopicList topiclist;

    /**
     * Each list class creates its list in the constructor, so the list starts empty. As inner
     * classes, they also hold a reference to the outer SerachResultInfo.
     */
    public class UserList {
        public int type = 0;
        public int page;
        public ArrayList<UserInfo> users;

        public UserList() {
            users = new ArrayList<>();
        }
    }

    public class CarList {
        public int type = 1;
        public int page;
        public ArrayList<ClaimCarInfo> cars;

        public CarList() {
            cars = new ArrayList<>();
        }
    }

    public class TopicList {
        public int page;
        public int type = 2;
        public ArrayList<Topic> topics;

        public TopicList() {
            topics = new ArrayList<>();
        }
    }
}
