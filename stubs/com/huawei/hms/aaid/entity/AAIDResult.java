// Stand-in for HMS Core's anonymous app id result (HMS Core is served by no Maven Central package).
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
