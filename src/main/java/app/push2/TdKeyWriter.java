/*
 * Runnable that saves a td_key string into the "mipush" shared preferences. Because commit()
 * writes synchronously, the caller chooses which thread does the disk work by where it runs the
 * task.
 */
package app.push2;

import android.content.SharedPreferences;

public final class TdKeyWriter implements Runnable {
    public final PushContextHolder service;
    public final String prefsName = "mipush";
    public final String keyName = "td_key";
    public final String value;

    public TdKeyWriter(PushContextHolder holder, String tdKey) {
        this.service = holder;
        this.value = tdKey;
    }

    @Override
    public final void run() {
        // Mode 4 is Context.MODE_MULTI_PROCESS.
        SharedPreferences prefs = service.context.getSharedPreferences(prefsName, 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyName, value);
        // commit() blocks until the write finishes, unlike apply().
        editor.commit();
    }
}
