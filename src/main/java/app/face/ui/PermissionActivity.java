/*
 * Base activity for SDK pages, covering runtime permissions, activity tracking and restart after
 * system recreation. Subclasses pick the permissions they need through needsCameraPermission and
 * needsAudioPermission, and receive the outcome in onPermissionsChecked. Each instance registers
 * in ActivityStack on create and resume, and leaves it on finish and destroy. The last one
 * destroyed releases the MultiLanguage resources. onSaveInstanceState marks the saved bundle,
 * which lets onCreate detect a restore after the system reclaimed the page; when the locale is
 * unchanged, it restarts the app.
 */
package app.face.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import face.sdk.FaceSdk;
import face.util.MultiLanguage;
import util.threadpool.AsyncExecutor;

public class PermissionActivity extends Activity {
    /**
     * Process-wide locale tag captured by the first instance constructed. onCreate compares it
     * with the current locale to tell a locale change from a plain reclaim, and it changes
     * afterwards only through the suffix onCreate appends.
     */
    public static String languageTag = "";

    public PermissionActivity() {
        super();
        // If reading the locale throws, the tag stays empty, so the next instance constructed
        // tries again.
        if (TextUtils.isEmpty(languageTag)) {
            String languageTag = "";
            try {
                languageTag = Locale.getDefault().toLanguageTag();
            } catch (Throwable throwable) {
            }
            PermissionActivity.languageTag = languageTag;
        }
    }

    /**
     * 获取请求中的 bundle 数据，包括 extra 数据和 query 数据
     */
    public static Bundle extractIntentExtras(Intent intent) {
        // Returns null only for a null intent, or when there are no extras and the data URI has no
        // query parameters.
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            // 尝试从url获取参数
            Uri uri = intent.getData();
            if (null != uri) {
                Set<String> set = uri.getQueryParameterNames();
                if (null != set && set.size() > 0) {
                    bundle = new Bundle();
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (null != key) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }
            }
        } else {
            // 从url中获取参数追加到原有参数中，同名参数以url中的为准
            Uri uri = intent.getData();
            if (null != uri) {
                Set<String> set = uri.getQueryParameterNames();
                if (null != set && set.size() > 0) {
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (null != key) {
                            // URL values are always put as Strings, so a same-named extra of
                            // another type becomes its URL text; for example, ?n=7 gives "7". For
                            // a repeated key, getQueryParameter yields its first value.
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }
            }

        }
        return bundle;
    }

    /**
     * Override points: camera is required by default and audio is not. getDeniedPermissions reads
     * both.
     */
    public boolean needsCameraPermission() {
        return true;
    }

    public boolean needsAudioPermission() {
        return false;
    }

    /**
     * Receives the permissions still denied after the system dialog; an empty list means all were
     * granted. The default does nothing.
     */
    public void onPermissionsChecked(ArrayList<String> deniedPermissions) {
    }

    /**
     * Returns true at once when nothing is denied. Otherwise it shows an explanation, then starts
     * the system request with code 1024 and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions() {
        int sdkVersion = Build.VERSION.SDK_INT;
        ArrayList<String> deniedPermissions = getDeniedPermissions();
        // A separate copy is handed to the listeners, so their changes cannot alter the list
        // actually requested.
        ArrayList<String> authPermissions = new ArrayList<String>();
        authPermissions.addAll(deniedPermissions);
        if (deniedPermissions.size() > 0) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "androidPermission", "status",
                    "permissions not granted, left size=" + deniedPermissions.size(),
                    "android_sdk", String.valueOf(sdkVersion));
        } else {
            return true;
        }

        boolean handleStatus = false;
        IDTUIListener listener = FaceSdk.getInstance().uiListener;
        // WISH takes precedence over OCR, and FACE is the default.
        String businessCode = FaceSdk.getInstance().wishConfig != null ? "WISH" : (FaceSdk.getInstance().isOcr() ? "OCR" : "FACE");
        if (listener != null) handleStatus = listener.onPermissionRequest(this, authPermissions, businessCode);
        // defaultUiListener is used when the app set no listener or its listener returned false.
        if (!handleStatus) {
            FaceSdk.getInstance().defaultUiListener.onPermissionRequest(this, authPermissions, businessCode);
        }
        String[] permissionList = deniedPermissions.toArray(new String[]{});
        requestPermissions(permissionList, 1024);

        return false;
    }

    /**
     * Rebuilt from the overrides on every call, so it reflects the current grant state, in the
     * order camera then audio.
     */
    public final ArrayList<String> getDeniedPermissions() {
        ArrayList<String> deniedPermissions = new ArrayList<String>();
        ArrayList<String> authPermissions = new ArrayList<String>();
        if (needsCameraPermission()) {
            authPermissions.add(Manifest.permission.CAMERA);
        }

        if (needsAudioPermission()) {
            authPermissions.add(Manifest.permission.RECORD_AUDIO);
        }

        for (String authPermission : authPermissions) {
            if (checkSelfPermission(authPermission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(authPermission);
            }
        }
        return deniedPermissions;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceSdk.getInstance().setCurrentActivity(this);

        // FINISH_WITH_EXCEPTION=T exists only when onSaveInstanceState ran for this page, so its
        // presence here means the page is being recreated.
        if (savedInstanceState != null && TextUtils.equals(savedInstanceState.getString("FINISH_WITH_EXCEPTION"), "T")) {
            String current = "";
            try {
                current = Locale.getDefault().toLanguageTag();
            } catch (Throwable throwable) {
            }
            // 页面被系统回收后恢复且语言未变化时，重启应用
            if (languageTag.equals(current)) {
                // Schedules the launch intent 100 ms ahead through AlarmManager, then kills this
                // process so the app starts fresh; FLAG_IMMUTABLE is added from Android R on. Any
                // failure is recorded, and the page still finishes without registering.
                try {
                    PackageManager packageManager = getPackageManager();
                    if (packageManager != null) {
                        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
                        PendingIntent restartIntent;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            VdsAgent.onPendingIntentGetActivityShortBefore(PermissionActivity.this, Integer.MAX_VALUE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            restartIntent = PendingIntent.getActivity(PermissionActivity.this, Integer.MAX_VALUE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            VdsAgent.onPendingIntentGetActivityShortAfter(PermissionActivity.this, Integer.MAX_VALUE, intent, PendingIntent.FLAG_CANCEL_CURRENT, restartIntent);
                        } else {
                            VdsAgent.onPendingIntentGetActivityShortBefore(PermissionActivity.this, Integer.MAX_VALUE, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            restartIntent = PendingIntent.getActivity(PermissionActivity.this, Integer.MAX_VALUE, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            VdsAgent.onPendingIntentGetActivityShortAfter(PermissionActivity.this, Integer.MAX_VALUE, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE, restartIntent);
                        }
                        long triggerTimeForRestart = System.currentTimeMillis() + 100L;
                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC, triggerTimeForRestart, restartIntent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordException(e);
                }
                finish();
                return;
            } else {
                String suffix = "";
                try {
                    suffix = Locale.getDefault().toLanguageTag();
                } catch (Throwable throwable) {
                }
                // After a locale change, the tag gains text no real locale tag contains, so later
                // restores in this process never match and take the normal path.
                languageTag = languageTag + ("FINISH_WITH_EXCEPTION") + suffix;
            }
        }
        // Registration and starting AsyncExecutor happen only when the page is not being
        // restarted.
        ActivityStack.INSTANCE.activities.add(this);
        AsyncExecutor.enabled = true;
        AsyncExecutor.start();
    }

    public void onDestroy() {
        super.onDestroy();
        ActivityStack stack = ActivityStack.INSTANCE;
        stack.removeActivity(this);
        // Other tracked pages still exist, so the shared language data is kept.
        if (stack.activities.size() > 0) {
            return;
        }
        // 最后一个页面销毁时释放多语言资源
        MultiLanguage.stringMap = null;
        MultiLanguage.resources = null;
        MultiLanguage.extraStrings = null;
    }

    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The contains check keeps a single entry for this page while re-adding it if it had been
     * removed.
     */
    public void onResume() {
        super.onResume();
        CopyOnWriteArrayList activities = ActivityStack.INSTANCE.activities;
        if (!activities.contains(this)) {
            activities.add(this);
        }
    }

    /**
     * Every save marks the bundle, which is what onCreate relies on to recognise recreation.
     */
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("FINISH_WITH_EXCEPTION", "T");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void finish() {
        super.finish();
        // Removed as soon as finish is called, ahead of onDestroy, which removes it again.
        ActivityStack.INSTANCE.removeActivity(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant state is re-read instead of taken from grantResults. A different requestCode is
        // only logged as not granted, and onPermissionsChecked always receives the re-read list.
        ArrayList<String> deniedPermissions = getDeniedPermissions();
        if (requestCode == 1024 && deniedPermissions.size() <= 0) {
            // 权限授权成功
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "androidPermission", "status", "permissions granted, after user comfirm, enter sdk",
                    "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        } else {
            // 权限授权失败
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "androidPermission", "status", "permissions not granted after user confirm, exit sdk",
                    "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        }
        onPermissionsChecked(deniedPermissions);
    }
}
