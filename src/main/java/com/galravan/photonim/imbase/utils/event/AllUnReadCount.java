/*
 * Wraps one int count in a public field set by the constructor.
 */
package com.galravan.photonim.imbase.utils.event;

public class AllUnReadCount {

    public int allUnReadCount;

    public AllUnReadCount(int allUnReadCount) {
        this.allUnReadCount = allUnReadCount;
    }
}
