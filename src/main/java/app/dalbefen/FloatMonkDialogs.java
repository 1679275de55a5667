/*
 * Drives the dialogs that start a visual auto-tracking session and the upload that registers a
 * report. showConnectDialog checks two tracker switches. On "continue" it saves report_id, scheme
 * and status, starts FloatMonkService, opens a VisualConnection and registers the shared
 * floatListener. reportDevice derives a device value and posts it through uploadReport. Each path
 * ends in launchApp, which only acts inside OverlayPermissionActivity, and each dialog goes
 * through showDialog, which replaces the static currentDialog.
 */
package app.dalbefen;

import app.autotrack.util.Callback;
import app.autotrack.util.JsonUtils;
import app.autotrack.util.Logger2;
import app.autotrack.util.NetworkUtils;
import app.bridge.BridgeLoader;
import app.bridge.HttpClient;
import app.bridge.TrackerBridge;
import app.floatwindow.AppStateMonitor;
import app.storage.PrefsUtil;
import app.visual.SnapshotHelper;
import app.visual.VisualConnection;
import app.visual.VisualManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.autotracker.android.sdk.AutoTracker;
import com.talvetra.autotracker.android.sdk.TrackerBase;
import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class FloatMonkDialogs {
    /**
     * One listener instance for the whole process, so the contains check in showConnectDialog
     * keeps it from being registered twice.
     */
    public static final FloatWindowListener floatListener = new FloatWindowListener();

    /**
     * Written only by showDialog; holds the last dialog passed there.
     */
    public static Dialog  currentDialog;

    // only one dialog is kept on screen at a time
    public static final void showDialog(final AlertDialog dialog) {

        // A dismiss that throws is ignored, so the new dialog is still shown.
        try {
            Dialog previousDialog = currentDialog;
            if (previousDialog != null && previousDialog.isShowing()) {
                try {
                    currentDialog.dismiss();
                    Logger2.debug("Dialog dismiss");
                } catch (Exception e) {
                }
            }
            currentDialog = dialog;
            dialog.show();
            VdsAgent.showDialog(dialog);
        } catch (Exception e2) {
        }

    }


    public static StateListDrawable createOverlayStateDrawable() {
        GradientDrawable  baseDrawable = new GradientDrawable();
        baseDrawable.setShape(GradientDrawable.RECTANGLE);
        baseDrawable.setColor(Color.parseColor("#dddddd"));


        GradientDrawable  focusDrawable  = new GradientDrawable();
        focusDrawable.setShape(GradientDrawable.RECTANGLE);
        focusDrawable.setColor(Color.WHITE);

        // StateListDrawable uses the first matching state set, and the empty set matches
        // everything. It must therefore be added after the focused entry, or the grey look would
        // never appear. Focused buttons show #dddddd and all others show white.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, baseDrawable);
        stateListDrawable.addState(new int[]{}, focusDrawable);
        return stateListDrawable;
    }

    /**
     * Builds a JSON body, flattens it to a string map and posts it asynchronously with
     * ReportLogger as the callback. Without an HttpClient bridge nothing is sent and only a log
     * line is written; any exception ends in Logger2.log().
     */
    public static final void uploadReport(String reportId, String scheme, String device) {

        try {
            JSONObject json = new JSONObject();
            json.put("reportId", reportId);
            json.put("scheme", scheme);
            json.put("deviceId", device);
            // Times use the device's default time zone; a creation time of 10:00:00 gives an
            // expireTime of 10:10:00 the same day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long currentTimeMillis = System.currentTimeMillis();
            // the registration expires after ten minutes
            json.put("expireTime", simpleDateFormat.format(currentTimeMillis + 600000L));
            json.put("createTime", simpleDateFormat.format(currentTimeMillis));
            HashMap<String, String> map = JsonUtils.jsonToMap(json);
            HttpClient httpClient = BridgeLoader.getBridge(HttpClient.class);
            HttpClient matconfig = BridgeLoader.getBridge(HttpClient.class);

            // A non-empty token from the HttpClient bridge is used as the whole URL. Otherwise the
            // base comes from the system property gartalor.server, or its default host, followed
            // by the register path.
            String url = (matconfig != null && !TextUtils.isEmpty(matconfig.getToken()))
                    ? matconfig.getToken()
                    : System.getProperty("gartalor.server", "https://beta-gateway.example") + "/javapoints/validation/register";

            Callback callback = new ReportLogger();

            if (httpClient != null) {

                httpClient.postAsync(url, map, callback);
            } else {
                Exception exception = new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置");
                Logger2.debug(exception.getMessage());
            }
        } catch (Exception e) {
            Logger2.log();
        }
    }

    /**
     * Shows a non-cancelable notice whose only button calls launchApp, so from
     * OverlayPermissionActivity the notice leads back to the host app.
     */
    public static void showAlert(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog =

                builder.setTitle("提示")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                VdsAgent.onClick(this, dialogInterface, which);
                                launchApp(context);
                            }
                        }).create();

        showDialog(dialog);
        // getButton only yields buttons after the dialog is shown, so styling follows showDialog.
        // If showing failed there, the button is null and the catch skips the styling.
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
        }
    }



    public static void showConnectDialog(final Activity activity, final String reportId, final String scheme) {
        try {
            // With network requests disabled or visualized tracking off in the tracker options, an
            // explanatory alert replaces the connect dialog and nothing is saved or started.
            if (!AutoTracker.getInstance().networkRequestEnabled) {
                showAlert(activity, "已关闭网络请求（NetworkRequest），无法使用 App 可视化全埋点，请开启后再试！");
                return;
            }
            AutoTracker.getInstance();
            if (!TrackerBase.options.visualizedEnabled) {
                showAlert(activity, "SDK 没有被正确集成，请联系贵方技术人员开启可视化全埋点。");
                return;
            }

            // Network type only picks the message wording; if it can't be read, the non-WiFi
            // advice is shown.
            boolean isWifi = false;
            try {
                isWifi = "WIFI".equals(NetworkUtils.getNetworkType(activity));
            } catch (Exception e) {
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            if (isWifi) {
                builder.setMessage("正在连接 App 可视化全埋点...");
            } else {
                builder.setMessage("正在连接 App 可视化全埋点，建议在 WiFi 环境下使用。");
            }
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public final void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    launchApp(activity);
                }
            });
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public final void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    // Each value is committed on its own, in the order report_id, scheme,
                    // status=true, with getInstance called before every use of the static editor.
                    PrefsUtil.getInstance(activity);
                    PrefsUtil.editor.putString("report_id", reportId);
                    PrefsUtil.editor.commit();
                    PrefsUtil.getInstance(activity);
                    PrefsUtil.editor.putString("scheme", scheme);
                    PrefsUtil.editor.commit();
                    PrefsUtil.getInstance(activity);
                    PrefsUtil.editor.putBoolean("status", true);
                    PrefsUtil.editor.commit();
                    Context applicationContext = activity.getApplicationContext();
                    // The service is started from the application context rather than the
                    // activity, which launchApp may finish right after.
                    applicationContext.startService(new Intent(applicationContext, FloatMonkService.class));
                    VisualManager manager = VisualManager.getInstance();
                    try {
                        String packageName = activity.getApplicationContext().getPackageName();
                        // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                        // filled. A missing bundle counts as empty, and a missing resource-package
                        // entry falls back to the activity's package name.
                        BaseBundle metaData = activity.getApplicationContext().getPackageManager()
                                .getApplicationInfo(packageName, 128).metaData;
                        String resourcePackage = (metaData == null ? new Bundle() : metaData)
                                .getString("com.sensorsdata.analytics.android.ResourcePackageName");
                        String resourcePackageName = resourcePackage == null ? activity.getPackageName() : resourcePackage;
                        // One SnapshotHelper is created lazily and shared by every later
                        // connection.
                        if (manager.snapshotHelper == null) {
                            manager.snapshotHelper = new SnapshotHelper();
                        }
                        (VisualManager.connection = new VisualConnection(activity, resourcePackageName, reportId, manager.snapshotHelper, scheme)).start();
                    } catch (Exception e) {
                    }
                    AppStateMonitor monitor = AppStateMonitor.Holder.instance;
                    FloatWindowListener listener = floatListener;
                    CopyOnWriteArrayList listeners = monitor.listeners;
                    if (listeners != null && !listeners.contains(listener)) {
                        monitor.listeners.add(listener);
                    }
                    launchApp(activity);
                }
            });
            AlertDialog dialog = builder.create();
            showDialog(dialog);
            // Styling runs after showDialog for the same reason as in showAlert, but here a
            // missing button throws into the outer catch. setBackground then replaces the plain
            // white colour with a fresh state drawable per button.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(Color.WHITE);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackground(createOverlayStateDrawable());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(createOverlayStateDrawable());
        } catch (Exception e) {
        }
    }


    /**
     * Acts only when the context is the permission activity: it starts the host package's launch
     * activity and finishes the transit screen. For any other context it does nothing, and
     * exceptions are swallowed.
     */
    public static void launchApp(Context context) {
        try {
            boolean z = context instanceof OverlayPermissionActivity;
            if (z) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                ((OverlayPermissionActivity) context).finish();
                Logger2.debug("startLaunchActivity");
            }
        } catch (Exception e) {
        }
    }


    public static final void reportDevice(final Activity activity, final String reportId, final String scheme) {

        String device;
        try {
            // Build.ID and Build.FINGERPRINT are only logged. The value kept is the trimmed
            // Build.DEVICE, or "UNKNOWN" when it is null or reading fails.
            String buildDevice = Build.DEVICE;
            Logger2.logChunked((Build.ID));
            Logger2.logChunked((Build.FINGERPRINT));
            device = buildDevice != null ? buildDevice.trim() : "UNKNOWN";
        } catch (Exception e) {
            device = "UNKNOWN";
        }

        try {
            TrackerBridge bridge = BridgeLoader.getBridge(TrackerBridge.class);
            // When a TrackerBridge is available, its app key replaces the device name, so the
            // uploaded deviceId may be that key.
            if (bridge != null) {
                device = bridge.getAppKey();
            }
            Logger2.logChunked("device:" + device);
            // uploadReport catches its own exceptions, so launchApp still runs after a failed
            // upload.
            FloatMonkDialogs.uploadReport(reportId, scheme, device);
            FloatMonkDialogs.launchApp(activity);
        } catch (Exception e) {
        }
    }



}
