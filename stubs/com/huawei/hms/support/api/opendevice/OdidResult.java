// Stand-in for HMS Core's open device id result (HMS Core is served by no Maven Central package).
package com.huawei.hms.support.api.opendevice;

public class OdidResult {
    private final String id;

    public OdidResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
