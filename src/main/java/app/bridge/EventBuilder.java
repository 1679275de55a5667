/*
 * Builds EventRecord tracking entities and supplies the device, app and user values they carry.
 * Each build method fills the same set of fields by calling the static getters below, most of
 * which look up the TrackerBridge implementation through BridgeLoader and either read a value from
 * it or only call one of its hooks; with no bridge those getters yield "". getViewPath stores
 * pagePath and viewPath in shared static fields that getRefererSuffix later reads, so getViewPath
 * must run for a view before buildViewEvent or buildEvent to attach its suffix. Each build method
 * returns null instead of throwing an Exception.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.autotrack.util.AutoTrackUtils;
import app.autotrack.util.SnapshotBuilder;

import com.talvetra.autotracker.android.sdk.LangStatusStore;

import config.ProjectConfig;

import model.EventRecord;

import org.json.JSONObject;


import view.ViewSnapshot;

/**
 * 事件数据构造器
 */
public final class EventBuilder {
    /**
     * pagePath
     */
    public static String pagePath;

    /**
     * viewPath
     */
    public static String viewPath;

    /**
     * 创建事件实体
     *
     * @param sourceView 用于取 Context 的 View，为 null 时返回 null
     * @param fullName   事件名称
     * @param viewId     写入 pageName
     * @param category   事件类型
     */
    public static EventRecord buildViewEvent(View sourceView, String viewId, String fullName, Enum category) {
        // A null view yields null before any getter runs, because the app version below needs the
        // view's Context.
        if (sourceView == null) {
            return null;
        }
        EventRecord event = null;
        // Any exception while filling fields, for example a null category in toString, discards
        // the partly built record and returns null.
        try {
            event = new EventRecord();
            // The id gets its own timestamp call, so it can differ by a millisecond from the
            // clientTimestamp set a few steps later.
            event.eventId = buildEventId();
            event.userId = getDeviceId();
            event.eventName = fullName;
            event.pageName = viewId;
            event.eventType = category.toString();
            event.clientTimestamp = getTimestamp();
            event.lng = "";
            // lat receives the session token getter and ip the page type getter; both only fire
            // bridge hooks and put "" here.
            event.lat = getSessionToken();
            event.ip = getPageType();
            event.appName = getAppId();
            event.appVersion = getAppVersion(sourceView.getContext());
            event.appBuildVersion = getSdkBuild();
            event.sdkVersion = getLibraryVersion();
            event.platform = "android";
            event.platformVersion = getAppChannel();
            event.deviceBrand = getDeviceBrand();
            event.deviceModel = getDeviceModel();
            // deviceId is filled from the bridge's app key, and guestId from getChannel, which
            // gives "" after calling onPageExit.
            event.deviceId = getAppKey();
            event.guestId = getChannel();

            // This reads the static paths left by the last getViewPath call. An empty result
            // leaves kwargs unset.
            String suffix = getRefererSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                event.kwargs = suffix;
            }


            // Fetching abTestId calls the bridge's onEventFlush hook on each build; the value
            // stored is "".
            event.abTestId = getEventExtra();

            event.refer = "";
        } catch (Exception e) {
            return null;
        }
        return event;
    }

    /**
     * Fills the same fields as buildViewEvent, but the app version comes from the given Context
     * and kwargs is the serialized args; a null args or Context ends in null.
     */
    public static EventRecord buildArgsEvent(Context context, String pageName, String eventName, Enum category, JSONObject args) {
        EventRecord event = null;
        try {
            event = new EventRecord();
            event.eventId = buildEventId();
            event.userId = getDeviceId();
            event.eventName = eventName;
            event.pageName = pageName;
            event.eventType = category.toString();
            event.clientTimestamp = getTimestamp();
            event.lng = "";
            event.lat = getSessionToken();
            event.ip = getPageType();
            event.appName = getAppId();
            event.appVersion = getAppVersion(context);
            event.appBuildVersion = getSdkBuild();
            event.sdkVersion = getLibraryVersion();
            event.platform = "android";
            event.platformVersion = getAppChannel();
            event.deviceBrand = getDeviceBrand();
            event.deviceModel = getDeviceModel();
            event.deviceId = getAppKey();
            event.guestId = getChannel();

            // JSONObject.toString gives at least "{}", so for any non-null args kwargs is set,
            // e.g. {"k":1} is stored as the text {"k":1}.
            String suffix = args.toString();
            if (!TextUtils.isEmpty(suffix)) {
                event.kwargs = suffix;
            }
            event.abTestId = getEventExtra();

            event.refer = "";
        } catch (Exception e) {
            return null;
        }
        return event;
    }

    /**
     * 创建 MC 类型的事件实体
     *
     * @param data      事件数据
     * @param eventName 事件名称
     */
    public static EventRecord buildClickEvent(Context context, JSONObject data, String eventName) {
        // Builds a click-type record: fixed type "MC", empty pageName, and the whole data object
        // as kwargs; a null data or Context returns null.
        EventRecord event = null;
        try {
            event = new EventRecord();
            event.eventId = buildEventId();
            event.userId = getDeviceId();
            event.eventName = eventName;
            event.pageName = "";
            event.eventType = "MC";
            event.clientTimestamp = getTimestamp();
            event.lng = "";
            event.lat = getSessionToken();
            event.ip = getPageType();
            event.appName = getAppId();
            event.appVersion = getAppVersion(context);
            event.appBuildVersion = getSdkBuild();
            event.sdkVersion = getLibraryVersion();
            event.platform = "android";
            event.platformVersion = getAppChannel();
            event.deviceBrand = getDeviceBrand();
            event.deviceModel = getDeviceModel();
            event.deviceId = getAppKey();
            event.guestId = getChannel();

            event.kwargs = data.toString();

            event.abTestId = getEventExtra();

            event.refer = "";
        } catch (Exception e) {
            return null;
        }
        return event;
    }

    /**
     * Page-view counterpart of buildClickEvent: type "PV", empty pageName, data serialized into
     * kwargs, and null on a null data or Context.
     */
    public static EventRecord buildPageViewEvent(Context context, String eventName, JSONObject data) {
        EventRecord event = null;
        try {
            event = new EventRecord();
            event.eventId = buildEventId();
            event.userId = getDeviceId();
            event.eventName = eventName;
            event.pageName = "";
            event.eventType = "PV";
            event.clientTimestamp = getTimestamp();
            event.lng = "";
            event.lat = getSessionToken();
            event.ip = getPageType();
            event.appName = getAppId();
            event.appVersion = getAppVersion(context);
            event.appBuildVersion = getSdkBuild();
            event.sdkVersion = getLibraryVersion();
            event.platform = "android";
            event.platformVersion = getAppChannel();
            event.deviceBrand = getDeviceBrand();
            event.deviceModel = getDeviceModel();
            event.deviceId = getAppKey();
            event.guestId = getChannel();

            event.kwargs = data.toString();
            event.abTestId = getEventExtra();

            event.refer = "";
        } catch (Exception e) {
            return null;
        }
        return event;
    }

    /**
     * 创建事件实体，与 buildViewEvent 相同，但直接使用传入的 Context
     */
    public static EventRecord buildEvent(Context context, String pageName, String eventName, Enum category) {
        // Unlike buildViewEvent there is no up-front null check; a null Context fails inside
        // getAppVersion and the catch below returns null.
        EventRecord event = null;
        try {
            event = new EventRecord();
            event.eventId = buildEventId();
            event.userId = getDeviceId();
            event.eventName = eventName;
            event.pageName = pageName;
            event.eventType = category.toString();
            event.clientTimestamp = getTimestamp();
            event.lng = "";
            event.lat = getSessionToken();
            event.ip = getPageType();
            event.appName = getAppId();
            event.appVersion = getAppVersion(context);
            event.appBuildVersion = getSdkBuild();
            event.sdkVersion = getLibraryVersion();
            event.platform = "android";
            event.platformVersion = getAppChannel();
            event.deviceBrand = getDeviceBrand();
            event.deviceModel = getDeviceModel();
            event.deviceId = getAppKey();
            event.guestId = getChannel();

            // As in buildViewEvent, the suffix depends on the paths the last getViewPath call left
            // behind, which may belong to a different view.
            String suffix = getRefererSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                event.kwargs = suffix;
            }

            event.abTestId = getEventExtra();

            event.refer = "";
        } catch (Exception e) {
            return null;
        }
        return event;
    }

    /**
     * 创建 PV 类型的事件实体，事件名称与页面名称相同
     */
    public static EventRecord buildNamedPageViewEvent(Context context, JSONObject data, String pageName) {
        // Like buildPageViewEvent, but the page name fills both eventName and pageName, e.g.
        // "home" gives a PV record named home on page home.
        EventRecord event = null;
        try {
            event = new EventRecord();
            event.eventId = buildEventId();
            event.userId = getDeviceId();
            event.eventName = pageName;
            event.pageName = pageName;
            event.eventType = "PV";
            event.clientTimestamp = getTimestamp();
            event.lng = "";
            event.lat = getSessionToken();
            event.ip = getPageType();
            event.appName = getAppId();
            event.appVersion = getAppVersion(context);
            event.appBuildVersion = getSdkBuild();
            event.sdkVersion = getLibraryVersion();
            event.platform = "android";
            event.platformVersion = getAppChannel();
            event.deviceBrand = getDeviceBrand();
            event.deviceModel = getDeviceModel();
            event.deviceId = getAppKey();
            event.guestId = getChannel();

            event.kwargs = data.toString();
            event.abTestId = getEventExtra();

            event.refer = "";
        } catch (Exception e) {
            return null;
        }
        return event;
    }

    /**
     * @return 事件级Value
     */
    public static String getEventExtra() {
        // Calls the bridge's onEventFlush hook when a bridge exists; eventExtraInfo keeps its
        // initial "", so the result is "" on every path, including an exception from the hook.
        String eventExtraInfo = "";
        try {
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                trackerBridge.onEventFlush();
            }
            return TextUtils.isEmpty(eventExtraInfo) ? "" : eventExtraInfo;
        } catch (Exception ignored) {
        }
        return "";
    }


    /**
     * @return 构建版本号
     */
    public static String getSdkBuild() {
        // With a bridge present this calls onSdkReady and returns "59"; without one, or if the
        // hook throws, it returns "".
        try {
            String sdkBuild = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                trackerBridge.onSdkReady();
                sdkBuild = "59";
            }
            return TextUtils.isEmpty(sdkBuild) ? "" : sdkBuild;
        } catch (Exception ignored) {
        }
        return "";
    }

    //*********************************************设备相关信息*******************************************************/

    public static String getOsVersion() {
        try {
            // Creates the shared ProjectConfig on first use; a null osVersion maps to "unknown",
            // while an exception such as a failed cast maps to "".
            if (ProjectConfig.instance == null){
                ProjectConfig.instance = new ProjectConfig(3);
            }
            String osVersion = (String) ProjectConfig.instance.osVersion;
            if(null == osVersion){
                return "unknown";
            }
            return osVersion;
        } catch (Exception e) {
        }
        return "";
    }

    /***
     * 获取App版本号
     */
    public static String getAppVersion(Context context) {
        // The bridge only acts as a gate here: with no bridge the result is "", otherwise it is
        // the installed package's versionName; the literal assigned below is never returned.
        String sdkVersion = "";
        TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
        if (trackerBridge != null) {
            trackerBridge.onVersionCheck();
            sdkVersion = "2.1.7";  //本地app版本      //如果本地 app版本号为空值的话，不能认为app版本号已经获取成功
        }
        String cc = "";
        try {
            // Only NameNotFoundException is caught, leaving cc as ""; a null Context throws
            // NullPointerException to the caller, which the build methods turn into a null record.
            cc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return TextUtils.isEmpty(sdkVersion) ? "" : cc;
    }

    /**
     * @return 时间戳
     */
    public static String getTimestamp() {
        try {
            // Wall-clock milliseconds as decimal text, so it shifts if the device clock is
            // changed.
            return String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
        }
        return "";
    }

    public static String getDeviceBrand() {
        try {
            String sdkVersion = "";
            String deviceBrand = "";
            try {
                // The brand is trimmed and upper-cased, e.g. " abc " gives "ABC"; a null brand or
                // any failure gives "UNKNOWN".
                if (Build.BRAND == null) {
                    deviceBrand = "UNKNOWN";
                } else {
                    deviceBrand = Build.BRAND.trim().toUpperCase();
                }
            } catch (Exception e) {
                deviceBrand = "UNKNOWN";
            }

            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                sdkVersion = trackerBridge.getDeviceBrand();
            }
            // The device brand is returned only when the bridge exists and its getDeviceBrand
            // answers non-empty; that answer itself is discarded.
            return TextUtils.isEmpty(sdkVersion)?"":deviceBrand;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppKey() {
        try {
            String appkey = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                appkey = trackerBridge.getAppKey();
            }
            // Unlike the other getters, the bridge value is passed through unchanged, so a null
            // from the bridge reaches the record as null.
            return appkey;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getDeviceModel() {
        try {
            String sdkVersion = "";
            // A null or empty model becomes "UNKNOWN"; otherwise it is trimmed.
            String deviceModel = android.os.Build.MODEL; // 设备型号
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = "UNKNOWN";
            } else {
                deviceModel = deviceModel.trim();
            }
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                sdkVersion = trackerBridge.getDeviceModel();
            }
            // As with the brand, the bridge's own model only decides whether the local model or ""
            // is returned.
            return TextUtils.isEmpty(sdkVersion) ? "" : deviceModel;
        } catch (Exception ignored) {

        }
        return "";
    }

    //*******************************************业务相关信息*********************************************************/


    /**
     * 构建基本path
     */
    public static String getViewPath(View view){
        try {
            // A null view gives "" and leaves pagePath and viewPath untouched.
            if(null == view ) return "";
            String viewId = AutoTrackUtils.getViewId(view);
            // An id from AutoTrackUtils wins over the snapshot and clears both static paths, so a
            // later getRefererSuffix returns "".
            if (!TextUtils.isEmpty(viewId)) {
                //控件上有，就直接取了
                pagePath = "";
                viewPath = "";
                String canonicalName;
                try {
                    Activity activity = AutoTrackUtils.findActivity(view.getContext(), view);
                    canonicalName = null != activity ? activity.getClass().getCanonicalName() : "";
                } catch (Exception e) {
                    canonicalName = "";
                }
                // The result is the hosting Activity's canonical name, a dash and the id, e.g.
                // app.ui.HomeActivity and submit give "app.ui.HomeActivity-submit"; with no
                // Activity found it starts with "-".
                return canonicalName + "-" + viewId;
            }
            //从控件快照里取，缓存中没有时现场生成并放入缓存
            LangStatusStore bridge = LangStatusStore.getInstance();
            ViewSnapshot snapshot = null;
            try {
                // Snapshots are cached in LangStatusStore keyed by the view's hashCode, so
                // SnapshotBuilder runs only on a miss for that key.
                snapshot = bridge.snapshotCache.get(view.hashCode());
                if (snapshot == null) {
                    try {
                        snapshot = SnapshotBuilder.build(view);
                        // A null snapshot is not cached, so the build is retried on the next call
                        // for that view.
                        if (snapshot != null) {
                            bridge.snapshotCache.put(view.hashCode(), snapshot);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
            // Without a snapshot the method returns "" and the static paths keep whatever the
            // previous call stored.
            if (snapshot != null){
                pagePath = snapshot.path;
                viewPath = snapshot.originalPath;
                return pagePath;
            }
            return "";
        }catch (Exception ignored){}
        return "";
    }

    public static String buildEventId() {
        try {
            // Timestamp and user id joined by a dash, e.g. "1234-u1"; with no bridge the id part
            // is empty and the result ends in "-".
            return getTimestamp() + "-" + getDeviceId();
        } catch (Exception e) {
        }
        return "";
    }

    public static String getChannel() {
        try {
            String sdkVersion = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                // Only fires onPageExit; the value returned is "" in every case.
                trackerBridge.onPageExit();
                sdkVersion = "";
            }
            return TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppId() {
        try {
            String appId = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                appId = trackerBridge.getAppId();
            }
            return appId;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getRefererSuffix() {
        try {
            // Both static paths must be non-empty and pagePath must contain a dash; otherwise ""
            // is returned.
            if(!TextUtils.isEmpty(pagePath) && !TextUtils.isEmpty(viewPath)){
                if(pagePath.contains("-")){
                    int end = pagePath.indexOf("-");
                    // Returns the one character of viewPath at the index of pagePath's first dash:
                    // pagePath "ab-c" and viewPath "xyz1" give index 2 and "z"; an index past
                    // viewPath's end throws and yields "".
                    return viewPath.substring(end, end + 1);
                }
            }
        }catch (Exception ignored){ }
        return "";
    }

    public static String getSessionToken() {
        try {
            String sdkVersion = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                // Fires onSessionStart and returns "", whether or not a bridge exists.
                trackerBridge.onSessionStart();
                sdkVersion = "";
            }
            return TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getPageType() {
        try {
            String sdkVersion = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                // Fires onPageEnter; as with getSessionToken, the result is "" on every path.
                trackerBridge.onPageEnter();
                sdkVersion = "";
            }
            return TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppChannel() {
        try {
            String appChannel = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                // A null or empty channel from the bridge is normalized to "".
                appChannel = trackerBridge.getAppChannel();
            }
            return TextUtils.isEmpty(appChannel) ? "" : appChannel;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getLibraryVersion() {
        try {
            // Touches the LangStatusStore singleton and reports the fixed "1.0"; the result is ""
            // only if getInstance throws.
            LangStatusStore.getInstance();
            return "1.0";
        } catch (Exception e) {
        }
        return "";
    }

    //********************************************用户信息*************************************************************/

    public static String getDeviceId() {
        try {
            String userId = "";
            TrackerBridge trackerBridge = BridgeLoader.getBridge(TrackerBridge.class);
            if (trackerBridge != null) {
                // The bridge's user id, with null normalized to ""; buildEventId and each record's
                // userId use it.
                userId = trackerBridge.getUserId();
            }
            return TextUtils.isEmpty(userId)? "" : userId;
        } catch (Exception ignored) {
        }
        return "";
    }


    //********************************************启动记录*************************************************************/

    public static String getAndroidId() {
        try {
            // Reads Settings.Secure.ANDROID_ID through the shared application Context; a null
            // value or missing Context gives "".
            String id = android.provider.Settings.Secure.getString(base.AppContext.context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception ignored) {
        }
        return "";
    }

    /** "wifi", "mobile", another transport's name in lower case, or "none" when offline. */
    public static String getNetworkType(Context context) {
        try {
            // Uses the NetworkInfo API; a missing ConnectivityManager counts as offline and
            // returns "none", while an exception returns "" instead.
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Any other transport is reported by its lower-cased type name, e.g. "ETHERNET"
            // becomes "ethernet".
            return info.getTypeName().toLowerCase();
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Screen width x height in pixels, e.g. "1080x2340". */
    public static String getScreenSize() {
        try {
            // Reads the system Resources' metrics rather than an Activity's, so no Context is
            // needed.
            android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
            return metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getLanguage() {
        // Language code of the default Locale, e.g. "en".
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getTimezone() {
        // Default time zone ID, e.g. "UTC".
        return java.util.TimeZone.getDefault().getID();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getCarrier() {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) base.AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
            // Operator name from TelephonyManager; a missing service or name gives "", as does an
            // exception such as a null shared Context.
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The OAID the OAID module stored; "" until it has one. */
    public static String getOaid() {
        // Nothing here computes the OAID; it is only read back from SpUtils under this key.
        return prefs.SpUtils.getString("MLN_KIT_OAID", "");
    }

    /** The Wi-Fi interface's hardware address; "" where the system does not give it. */
    public static String getMac() {
        try {
            // Looks up the interface named wlan0; a missing interface or a null hardware address
            // gives "".
            java.net.NetworkInterface wlan = java.net.NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Each byte is written as two lower-case hex digits joined by colons, e.g. bytes
                // 0x02, 0x00, 0xAB give "02:00:ab".
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception ignored) {
        }
        return "";
    }
}
