// Stand-in for the scan kit of the phone maker's mobile services (com.huawei.hms.hmsscankit, an
// outside SDK that no registry reached here serves). The camera scanner can't run here:
// startScan opens ScanKitActivity, which reads the code in a picture the user picks.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    /** Result extra: 0 when a code was read, another value on failure. */
    public static final String RESULT_CODE = "SCAN_RESULT_CODE";
    /** Result extra: the HmsScan that was read. */
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    /** Opens the scanner for a result under requestCode, in the activity given. */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        if (options != null) {
            intent.putExtra("scanTypes", options.scanTypes);
            intent.putExtra("errorCheck", options.errorCheck);
        }
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }
}
