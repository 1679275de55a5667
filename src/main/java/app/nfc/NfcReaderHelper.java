/*
 * Turns on NFC reader mode for an activity and returns the device's adapter. It returns null when
 * the device has no adapter or when enabling fails; failures are logged through RecordService with
 * their stack trace and are not thrown.
 */
package app.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity$d;

public final class NfcReaderHelper {
    public static NfcAdapter enableReader(final Activity activity, NfcReadActivity$d callBack) {
        NfcAdapter mNfcAdapter = null;
        try {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            // Callers cannot tell this null from the one the catch returns; both mean reader mode
            // is off.
            if (mNfcAdapter == null) {
                return null;
            }
            Bundle options = new Bundle();
            options.putInt("presence", 300);
            mNfcAdapter.enableReaderMode(activity, callBack, 31, options);
            return mNfcAdapter;
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "DTFNfcManagerError", new String[]{Log.getStackTraceString(e)});
            return null;
        }
    }
}
