/*
 * Gathers details about the running app process and packs them into a JSON object, and also offers
 * a name-based local socket check and a lookup of the foreground task. A single shared instance,
 * created lazily by getInstance, captures a Context from androidx.media.b.a0 and its
 * PackageManager once. acquireSocket and collectAppInfo read those two fields and fall back to
 * empty strings when either is null or a call throws. collectAppInfo fills an AppInfo one field at
 * a time (pid, uid offset, label, package, version, files directory, process name), then copies
 * each field into JSON under a key returned by AppUtils.xorDecrypt. Most failures are absorbed so
 * that the caller still gets a result.
 */
package device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.LocalServerSocket;
import android.os.Build;
import android.text.TextUtils;

import app.client.AppUtils;

import base.AppContext;
import app.telemetry.Defaults;
import env.StringQuery;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCollector {
    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    public static AppInfoCollector instance;
    public Context context;
    public PackageManager packageManager;

    /**
     * Holds the bound LocalServerSocket after the first successful acquireSocket, so the name
     * stays claimed by this process; volatile so other threads see it once it is set.
     */
    public volatile LocalServerSocket socket;

    static {
        AppUtils.xorDecrypt("", new byte[]{});
        instance = null;
    }

    /**
     * If reading the context or its PackageManager throws, the fields that were not reached stay
     * null, and later methods take their empty-string fallbacks.
     */
    public AppInfoCollector() {
        try {
            this.context = androidx.media.b.a0;
            this.packageManager = this.context.getPackageManager();
        } catch (Exception e) {
            int level = Defaults.value;
        }
    }

    /**
     * Double-checked creation: the outer test skips the class lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static AppInfoCollector getInstance() {
        if (instance == null) {
            synchronized (AppInfoCollector.class) {
                if (instance == null) {
                    instance = new AppInfoCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a map holding the package name and class name of the top activity of the most recent
     * running task, each under a key from AppUtils.xorDecrypt. The map is empty when no task is
     * returned. The system service name also comes from xorDecrypt.
     */
    public static HashMap getTopActivityInfo() {
        HashMap hashMap = new HashMap();
        ActivityManager activityManager = (ActivityManager) androidx.media.b.a0.getSystemService(AppUtils.xorDecrypt("", new byte[]{}));
        Context context = AppContext.getContext();
        // Asking for at most one task means index 0 is the only entry read below.
        List runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            return hashMap;
        }
        hashMap.put(AppUtils.xorDecrypt("", new byte[]{}), ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity.getPackageName());
        hashMap.put(AppUtils.xorDecrypt("", new byte[]{}), ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity.getClassName());
        return hashMap;
    }

    /**
     * Loads a class by a decoded name without initialising it, then reflectively calls a decoded
     * no-argument static method on it. The result is returned only if it is a String; any failure
     * is printed and yields null.
     */
    public static String currentProcessName() {
        String processName = null;
        try {
            Class<?> cls = Class.forName(AppUtils.xorDecrypt("", new byte[]{}), false, Application.class.getClassLoader());
            Method method = cls.getDeclaredMethod(AppUtils.xorDecrypt("", new byte[]{}));
            method.setAccessible(true);
            Object obj = method.invoke(null);
            if (obj instanceof String) {
                processName = (String) obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    // Returns true when the socket named after the package is already bound by another process.
    public final boolean acquireSocket() {
        String packageName;
        try {
            // The package name is read only when the constructor set both fields; otherwise, or on
            // an exception, it falls back to an empty string.
            if (this.context != null && this.packageManager != null) {
                packageName = this.context.getPackageName();
                if (packageName == null) {
                    packageName = "";
                }
            } else {
                packageName = "";
            }
        } catch (Exception e) {
            int level = Defaults.value;
            packageName = "";
        }
        // A socket already held by this instance counts as not taken, so repeated calls return
        // false without binding again.
        if (this.socket != null) {
            return false;
        }
        try {
            // Binding the name claims it in the abstract socket namespace; an IOException means
            // another holder has it, which is reported as true.
            this.socket = new LocalServerSocket(packageName);
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * The ctx argument is used only for the last process-name fallback. Everything else comes from
     * the fields captured at construction and from the current process.
     */
    public final JSONObject collectAppInfo(Context ctx) {
        PackageManager pm = this.packageManager;
        Context context = this.context;
        int myPid = android.os.Process.myPid();
        AppInfo appInfo = new AppInfo();
        appInfo.pid = String.valueOf(myPid);
        // Runs StringQuery.query with one decoded argument and keeps its text; uid parsing is
        // skipped when that text is empty.
        String queryOutput = StringQuery.query(new String[]{AppUtils.xorDecrypt("", new byte[]{})}).text;
        String uidLabel = null;
        if (queryOutput.length() != 0) {
            int startIndex = queryOutput.lastIndexOf(AppUtils.xorDecrypt("", new byte[]{}));
            int endIndex = queryOutput.lastIndexOf(AppUtils.xorDecrypt("", new byte[]{}));
            if (startIndex >= 0) {
                // The id text starts 4 characters after the last occurrence of one decoded marker.
                // It ends at the last occurrence of a second marker, or at the end of the text
                // when that index is 0 or less.
                String idSubstring = queryOutput.substring(startIndex + 4, endIndex <= 0 ? queryOutput.length() : endIndex);
                try {
                    // Newlines are removed, and the rest must be all digits, so any other
                    // character leaves uidLabel null.
                    String digits = idSubstring.replaceAll("\n", "");
                    boolean isDigit = true;
                    if (digits == null || digits.length() == 0) {
                        isDigit = false;
                    } else {
                        for (int i = 0; i < digits.length(); i++) {
                            if (!Character.isDigit(digits.charAt(i))) {
                                isDigit = false;
                                break;
                            }
                        }
                    }
                    if (isDigit) {
                        // App uids start at 10000; only the offset is formatted.
                        int value = Integer.valueOf(digits).intValue();
                        // Example: a parsed 10123 is formatted as 123, while an id below 10000
                        // gives a negative offset.
                        uidLabel = String.format(AppUtils.xorDecrypt("", new byte[]{}), Integer.valueOf(value - 10000));
                    }
                } catch (Exception e) {
                    // A digit run too large for an int makes Integer.valueOf throw; that is caught
                    // here and uid stays null.
                    e.printStackTrace();
                }
            }
        }
        appInfo.uid = uidLabel;
        String applicationLabel = "";
        if (context == null || pm == null) {
            applicationLabel = "";
        } else {
            try {
                // The label is cast to String, so a CharSequence of another type throws
                // ClassCastException, which is caught and leaves the label empty.
                applicationLabel = (String) pm.getApplicationLabel(context.getApplicationInfo());
                if (applicationLabel == null) {
                    applicationLabel = "";
                }
            } catch (Exception e) {
                applicationLabel = "";
                int level = Defaults.value;
            }
        }
        appInfo.appLabel = applicationLabel;
        String packageName = "";
        // Read with the same guards as in acquireSocket, so packageName is never null when passed
        // to getPackageInfo below.
        if (context == null || pm == null) {
            packageName = "";
        } else {
            try {
                packageName = context.getPackageName();
                if (packageName == null) {
                    packageName = "";
                }
            } catch (Exception e) {
                packageName = "";
                int level = Defaults.value;
            }
        }
        appInfo.packageName = packageName;
        String versionName = "";
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Only NameNotFoundException is caught here; a null versionName keeps the empty
                // default.
                String installedVersion = packageManager.getPackageInfo(packageName, 0).versionName;
                if (installedVersion != null) {
                    versionName = installedVersion;
                }
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
                int level = Defaults.value;
            }
        } else {
            versionName = "";
        }
        appInfo.versionName = versionName;
        // Empty when the captured context is null.
        String filesDirPath = context == null ? "" : context.getFilesDir().getAbsolutePath();
        appInfo.filesDir = filesDirPath;
        String processName = null;
        try {
            // The process name is tried from three sources in order, moving on whenever the
            // previous one gives null or empty. These are Application.getProcessName on API 28 and
            // later, then the reflective currentProcessName, then a scan of running app processes
            // for this pid.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            }
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(processName)) {
            try {
                processName = currentProcessName();
            } catch (Throwable e) {
            }
        }
        if (TextUtils.isEmpty(processName)) {
            String matchedName = null;
            if (ctx != null) {
                try {
                    int currentPid = android.os.Process.myPid();
                    ActivityManager activityManager = (ActivityManager) ctx.getSystemService(AppUtils.xorDecrypt("", new byte[]{}));
                    if (activityManager != null) {
                        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
                        if (list != null) {
                            // The first running process whose pid matches ours supplies the name;
                            // if none matches, the name stays null.
                            Iterator<ActivityManager.RunningAppProcessInfo> it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                ActivityManager.RunningAppProcessInfo processInfo = it.next();
                                if (processInfo.pid == currentPid) {
                                    matchedName = processInfo.processName;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
            // Assigned even when nothing matched, so processName can end up null.
            processName = matchedName;
        }
        appInfo.processName = processName;
        // JSONObject.put with a null value removes the key, so a missing uid or process name is
        // left out of the output instead of being stored as null.
        JSONObject json = new JSONObject();
        try {
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.uid);
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.pid);
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.packageName);
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.appLabel);
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.versionName);
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.processName);
            json.put(AppUtils.xorDecrypt("", new byte[]{}), appInfo.filesDir);
            return json;
        } catch (JSONException e) {
            int level = Defaults.value;
            // A JSONException while building the object makes the whole result null.
            return null;
        }
    }
}
