/*
 * Measures how long an activity stays in the foreground and uploads that span as a report. A
 * resume stamps startTime in epoch seconds. The next pause builds a line from the package name,
 * the activity's local class name and the start and end seconds, then sends it through
 * ReportUploader when a push license key is set. startTime and currentActivity are shared by these
 * two callbacks, and pause clears both.
 */
package app.push2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.license.LicenseContext;
import app.push.PushConfigs;

public final class ActivityReporter implements Application.ActivityLifecycleCallbacks {
    public final Context context;
    public String startTime;
    public String currentActivity;
    public ActivityReporter(Context context, String startTime) {
        this.context = context;
        this.startTime = startTime;
    }
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Keeps the first activity name seen since the last clear; later resumes only refresh the
        // start time.
        if (TextUtils.isEmpty(currentActivity)) {
            currentActivity = activity.getLocalClassName();
        }
        startTime = String.valueOf(System.currentTimeMillis() / 1000L);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String currentTime = activity.getLocalClassName();
        // Without a start time no span can be reported, so a pause with no earlier resume sends
        // nothing.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(currentTime)) {
            return;
        }
        currentActivity = "";
        if (!TextUtils.isEmpty(currentActivity) && !TextUtils.equals(currentActivity, currentTime)) {
            startTime = "";
            return;
        }
        Context context = this.context;
        String packageName = context.getPackageName();
        String endTime = String.valueOf(System.currentTimeMillis() / 1000L);

        // With package "p", class "MainActivity", start 100 and end 160 this gives
        // "p|MainActivity:100,160".
        String content = packageName + "|" + currentTime + ":" + startTime + "," + endTime;
        ActivityReport report = new ActivityReport();
        report.payload = content;
        report.timestamp = System.currentTimeMillis();
        report.flags.set(0);
        int reportType = 19;
        report.type = reportType;
        LicenseContext licenseContext = LicenseStore.get().license;
        // No license yields an empty key, which skips the upload below.
        String licenseKey = licenseContext == null ? "" : PushConfigs.forLicense(licenseContext.context).pushInfo.key;

        if (!TextUtils.isEmpty(licenseKey) && !TextUtils.isEmpty(report.payload)) {
            ReportUploader.send(context, report, licenseKey);
        }
        // Cleared whether or not the upload ran, so a later pause without a fresh resume stops at
        // the check above.
        startTime = "";
        currentActivity = "";
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
