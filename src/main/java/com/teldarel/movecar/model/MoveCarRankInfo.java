/*
 * Holds a single int count, movecarcount, which starts at 0.
 */
package com.teldarel.movecar.model;

public class MoveCarRankInfo {
    public int movecarcount;
}
