/*
 * Resolves a device identifier once per process and caches it in a static field. The lookup runs
 * on a worker thread for at most about 500 ms; if it yields nothing, the Android ID setting is
 * used, and if that read throws, a random UUID is used instead.
 */
package com.mm.rifle;

import android.content.Context;
import android.provider.Settings;

import deviceid.MmuidProvider;

import java.util.UUID;

class IMEIHelper {
    private static volatile String IMEI;

    public static synchronized String getIMEI(final Context context) {
        if (IMEI != null) {
            CrashLog.i("IMEIHelper: IMEI from memory cache: %s", IMEI);
            return IMEI;
        }
        final String[] result = new String[1];
        final Object syncLocker = "syncLocker";
        Thread thread;
        long start = System.currentTimeMillis();
        // The caller holds syncLocker while starting the worker, and the worker must take it to
        // notify, so the notify cannot happen before wait has released the lock.
        synchronized (syncLocker) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    result[0] = MmuidProvider.getMmuid_withoutMacAddress(context);

                    synchronized (syncLocker) {
                        syncLocker.notify();
                    }
                }
            });
            thread.start();
            try {
                syncLocker.wait(500);
            } catch (Throwable throwable) {
                CrashLog.printErrStackTrace(throwable);
            } finally {
                try {
                    // After the wait ends, by notify or by timeout, the worker is interrupted and
                    // any result it writes later is not read by this call.
                    thread.interrupt();
                } catch (Throwable throwable){
                    CrashLog.printErrStackTrace(throwable);
                }
                CrashLog.i("IMEIHelper: IMEI cost time: %dms", System.currentTimeMillis() - start);

                String uuid = result[0];
                try {
                    if (uuid != null) {
                        CrashLog.i("IMEIHelper: IMEI from lib: %s", uuid);
                        IMEI = uuid;
                    } else {
                        IMEI = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        CrashLog.i("IMEIHelper: IMEI from android_id: %s", IMEI);
                    }
                } catch (Throwable throwable) {
                    CrashLog.printErrStackTrace(throwable);
                    IMEI = UUID.randomUUID().toString();
                    CrashLog.i("IMEIHelper: IMEI from UUID: %s", IMEI);
                }
            }
        }
        return IMEI;
    }
}
