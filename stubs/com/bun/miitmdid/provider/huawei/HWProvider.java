// Stand-in for the MSA OAID SDK's Huawei provider (no registry serves the SDK; it asks HMS Core for
// the device's ids). Its HMS task callbacks (d, e, f) record the answers: the AAID, the ODID, or
// the failure. No HMS Core runs here, so nothing calls them and the ids stay empty.
package com.bun.miitmdid.provider.huawei;

import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public class HWProvider {
    private String aaid = "";
    private String odid = "";
    private Exception failure;

    public static void d(HWProvider provider, AAIDResult result) {
        synchronized (provider) {
            provider.aaid = result != null && result.getId() != null ? result.getId() : "";
        }
    }

    public static void e(HWProvider provider, OdidResult result) {
        synchronized (provider) {
            provider.odid = result != null && result.getId() != null ? result.getId() : "";
        }
    }

    public static void f(HWProvider provider, Exception error) {
        synchronized (provider) {
            provider.failure = error;
        }
    }

    public synchronized String getAAID() {
        return aaid;
    }

    public synchronized String getVAID() {
        return odid;
    }

    public synchronized boolean isSupported() {
        return failure == null && !odid.isEmpty();
    }
}
