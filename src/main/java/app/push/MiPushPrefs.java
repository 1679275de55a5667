/*
 * Stores in the private "mipush_extra" preferences whether the installed com.xiaomi.xmsf package
 * has a version code of at least 50002000.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public final class MiPushPrefs
{
    public static void saveDecryptSupport(Context context)
    {
        SharedPreferences.Editor editor        = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit();
        int                      versionCode   = 0;
        // If the package is missing or the lookup fails, versionCode stays 0, so the flag is
        // stored as false.
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
            versionCode = packageInfo.versionCode;
        }
        catch(Exception ignore)
        {
        }
        // apply() writes the value in the background.
        editor.putBoolean("is_xmsf_sup_decrypt", versionCode >= 50002000L).apply();
    }
}
