/*
 * Wraps one Detail, moveprice, which holds two string lists, qidong and step.
 */
package com.teldarel.carnum.model;

import java.util.ArrayList;

public class FindPriceInfo {

    public Detail moveprice;

    public class Detail {
        public ArrayList<String> qidong;
        public ArrayList<String> step;
    }
}
