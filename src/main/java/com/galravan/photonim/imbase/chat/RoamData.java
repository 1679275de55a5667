/*
 * Plain mutable holder: open flag, start and end times, count.
 */
package com.galravan.photonim.imbase.chat;

public class RoamData {

    public boolean roamOpen;
    public long startTime;
    public long endTime;
    public int count;
}
