/*
 * Lazily builds one object whose constructor fills the static prefs and editor fields for a
 * private preferences file. Other code can then reach these fields statically once getInstance has
 * run.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {

    public static PrefsUtil instance;
    public static SharedPreferences.Editor editor = null;
    public static SharedPreferences prefs = null;

    public PrefsUtil(Context context) {
        prefs = context.getSharedPreferences("MATSPUtil", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsUtil(context);
        }
        return instance;
    }
}
