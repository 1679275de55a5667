// Stand-in for the face-verification SDK's device-info manager (com.alipay.zoloz.toyger, an outside
// service that no registry serves). It has no device-risk engine: the info it returns is empty.
package com.alipay.zoloz.toyger;

public final class SgomInfoManager {
    /** Where the SDK reports its own failures; set by the host app. */
    public static IReport sReportCrash;

    public interface IReport {
        void onReport(String module, String event, String... details);
    }

    private SgomInfoManager() {
    }

    /** Updates the device info for one event code and returns its config id (none here). */
    public static String updateSgomInfo(int eventCode, Object extra) {
        return "";
    }
}
