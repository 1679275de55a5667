/*
 * Writes to a static SharedPreferences that is assigned elsewhere; while it is null, both save
 * methods do nothing. Strings are stored Base64-encoded through IoUtils.encodeBase64, a null value
 * removes the key, and apply commits asynchronously.
 */
package face.util;

import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static SharedPreferences preferences;

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null || key == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void saveString(String key, String value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, IoUtils.encodeBase64(value));
        }
        edit.apply();
    }
}
