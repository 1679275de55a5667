/*
 * Reads one system secure setting on the first call and keeps it in a static field, which later
 * calls return without querying again.
 */
package deviceid;

import app.device.MediaUtils;

import android.provider.Settings;
import android.text.TextUtils;

import base.AppContext;

public final class AndroidIdReader {

    public static String androidId=null;

    public static String getAndroidId() {
        String returnAndroidId = null;
        if (androidId != null) {
            returnAndroidId = androidId;
        } else {
            returnAndroidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                    MediaUtils.runCodedCommand(new byte[] {}));
            // A null or empty lookup becomes "", which still fills the cache, so a missing value
            // is not looked up again.
            if (TextUtils.isEmpty(returnAndroidId)) {
                returnAndroidId = "";
            }
            androidId = returnAndroidId;
        }

        return returnAndroidId;
    }

}
