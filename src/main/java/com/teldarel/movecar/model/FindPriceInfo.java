/*
 * Price table whose moveprice Detail holds the qidong and step lists; both lists start null.
 */
package com.teldarel.movecar.model;

import java.util.ArrayList;

public class FindPriceInfo {
    public Detail moveprice;
    public class  Detail{
        public ArrayList<String> qidong;
        public ArrayList<String> step;
    }
}
