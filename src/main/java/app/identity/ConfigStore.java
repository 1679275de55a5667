/*
 * Returns a fingerprint string, keeping it in the static LocaleUtils.fingerprint so preferences
 * are read only while no value is held. A configKey constant is also computed once at class load
 * by passing a fixed byte array to ActivityRecreateCompat.runCodedCommand.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.device.ActivityRecreateCompat;
import app.device.DefaultConstants;
import app.datastore.LocaleUtils;

/**
 * Reads a cached value that is kept in shared preferences.
 */
public final class ConfigStore {

    /**
     * Assigned once in the static block below; readCachedValue does not use it.
     */
    public static final String configKey;

    static {
        byte[] data = new byte[]{86, 81, 7, 14, 4, 83, 7, 94, 4, 85, 83, 82, 7, 7, 4, 6, 85, 80, 0, 80, 1, 81, 80, 80, 9, 83, 83, 85, 88, 0, 81, 80};
        configKey = ActivityRecreateCompat.runCodedCommand(data);
    }

    /**
     * Retrieves the cached fingerprint/config value.
     * 
     * @param context The application context
     * @return The fingerprint string
     */
    public static String readCachedValue(Context context) {
        // A non-empty value already held in memory is returned without reading preferences.
        boolean isFingerprintEmpty = TextUtils.isEmpty(LocaleUtils.fingerprint);
        String result;
        if (!isFingerprintEmpty) {
            result = LocaleUtils.fingerprint;
        } else {
            String resolvedValue = null;
            try {
                SharedPreferences prefs = context.getSharedPreferences(LocaleUtils.prefsFileName, Context.MODE_PRIVATE);
                resolvedValue = prefs.getString(LocaleUtils.prefsKey, null);
            } catch (Exception ignored) {
                // Ignored
                int unusedFlag = DefaultConstants.DEFAULT_FLAGS;
            }
            // Null is also stored here, and TextUtils.isEmpty treats null as empty, so a missing
            // preference is read again on the next call. The caller receives an empty string
            // rather than null when nothing is stored or the read throws.
            LocaleUtils.fingerprint = resolvedValue;
            boolean isResolvedValueEmpty = TextUtils.isEmpty(resolvedValue);
            result = isResolvedValueEmpty ? "" : LocaleUtils.fingerprint;
        }
        return result;
    }
}
