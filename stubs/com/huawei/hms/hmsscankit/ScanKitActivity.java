// Stand-in for the scan kit's scanner screen (see ScanUtil): with no camera scanner it closes at
// once and reports RESULT_CANCELED, so the caller sees that nothing was scanned.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
