/*
 * A holder of three values set one by one. With no getters, its fields are reachable outside the
 * class only by reflection, such as a JSON serializer's.
 */
package com.galravan.photon.im.statistic;

import java.util.Map;

/**
 * One indicator entry of the periodic report log.
 */
public class IMPeriodicReport {
    private String indicator;
    private long time;
    private Map<String, Object> attributes;

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
