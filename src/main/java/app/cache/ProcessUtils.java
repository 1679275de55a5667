/*
 * Works out the name of the current process and caches it in a static field so later calls skip
 * the lookup. getProcessName first reads the process command line from /proc and, if that yields
 * nothing, scans ActivityManager's running processes for one with the same pid. getProcessSuffix
 * then compares that name with the package name to label the process.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProcessUtils {
    /** The package name, which is the main process's name. */
    public static volatile String packageName;
    public static volatile String cachedProcessName;
    /** Whether this is the main process, once worked out. */
    public static AtomicBoolean mainProcess;

    /**
     * 获取进程后缀
     */
    public static String getProcessSuffix(Context context) {
        // Example: with package com.a, the name com.a gives main, com.a:push gives push, and any
        // name without a colon, including the empty fallback, gives an empty string.
        String name = getProcessName(context);
        if (TextUtils.equals(name, context.getPackageName())) {
            return "main";
        } else if (name != null && name.contains(":")) {
            int index = name.indexOf(":");
            // A name that starts with the colon has index 0 and also gives an empty string.
            return index > 0 ? name.substring(index + 1) : "";
        } else {
            return "";
        }
    }

    public static String getProcessName(Context context) {
        // Only a non-empty result is cached, so a failed lookup is tried again on the next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        int myPid = android.os.Process.myPid();
        if (context != null && myPid > 0) {

            FileInputStream in = null;
            ActivityManager.RunningAppProcessInfo target = null;

            // Only the first 128 bytes of the command line are read, so a longer name is cut to
            // that length.
            byte[] b = new byte[128];
            try {
                in = new FileInputStream("/proc/" + myPid + "/cmdline");
                int len = in.read(b);
                if (len > 0) {
                    // 截断到第一个非 ASCII 或结束符
                    for (int i = 0; i < len; ++i) {
                        // As a signed byte, zero and every value from 128 to 255 make b[i] <= 0
                        // true, so the scan stops at the terminating NUL or at the first non-ASCII
                        // byte.
                        if ((b[i] & 255) > 128 || b[i] <= 0) {
                            len = i;
                            break;
                        }
                    }
                    // If the very first byte stops the scan, len is 0 and an empty name is
                    // returned without trying the ActivityManager fallback.
                    cachedProcessName = new String(b, 0, len);
                    String name = cachedProcessName;
                    return name;
                }
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e1) {
                    }
                }
            }

            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
                if (runningApps != null) {
                    try {
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();

                        while(iterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo proc = iterator.next();
                            if (proc.pid == myPid) {
                                target = proc;
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (target != null && !TextUtils.isEmpty(target.processName)) {
                        cachedProcessName = target.processName;
                        String name = cachedProcessName;
                        return name;
                    }
                }
            }
        }
        return "";
    }
}
