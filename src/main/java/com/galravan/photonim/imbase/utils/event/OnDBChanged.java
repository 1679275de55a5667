package com.galravan.photonim.imbase.utils.event;

/**
 * Event telling that the IM database changed; event is the kind of change, stored as given.
 */
public class OnDBChanged {
    public int event;

    public OnDBChanged(int event) {
        this.event = event;
    }
}
