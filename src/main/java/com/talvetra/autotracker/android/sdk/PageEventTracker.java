/*
 * Static entry points that turn configured ElementEvent rules into tracking calls and prepare web
 * views for a JavaScript bridge. loadWebUrl marks each view once, enables JavaScript and attaches
 * a ReportJsInterface through reflection, then loads the URL. trackByConfig matches a clicked
 * view's path or a page's class name against each rule's elementId and fires EventTracker with
 * that rule's eventName. When nothing matches, a device-based fallback can fire instead. The
 * page-view time is kept in one static field so that a later disappear event can report how long
 * the page was shown.
 */
package com.talvetra.autotracker.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.bridge.EventBuilder;
import com.normelix.gartalor.R;
import event.EventType;
import model.ElementEvent;
import tracker.EventTracker;
import tracker.ReportJsInterface;
import app.autotrack.util.AutoTrackUtils;
import app.autotrack.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class PageEventTracker {

    /**
     * Takes a plain View and reaches WebView methods by name through reflection. If the view lacks
     * getSettings, addJavascriptInterface or loadUrl, that step is simply skipped by the catch
     * blocks.
     */
    public static void loadWebUrl (View webView, String url) {
        if (webView == null) {
            Logger2.logError("WebView has not initialized.");
        } else if (!(LangStatusStore.getInstance() instanceof NoOpAutoTracker)) {
            LangStatusStore.getInstance();
            if (TrackerBase.configOptions != null) {
                LangStatusStore.getInstance();
                if (TrackerBase.configOptions.webViewBridgeEnabled) {
                    int webViewTag = R.id.sensors_analytics_tag_view_webview;
                    // The tag makes setup happen once per view, so loading another URL never adds
                    // the interface a second time.
                    if (webView.getTag(webViewTag) == null) {
                        webView.setTag(webViewTag, new Object());
                        Context appContext = LangStatusStore.getInstance().context;
                        ReportJsInterface jsInterface = new ReportJsInterface(webView);
                        try {
                            // WebView methods are called reflectively so any WebView implementation works
                            Class<?> webViewClass = webView.getClass();
                            try {
                                Object settings = webViewClass.getMethod("getSettings").invoke(webView);
                                if (settings != null) {
                                    settings.getClass().getMethod("setJavaScriptEnabled", boolean.class)
                                            .invoke(settings, Boolean.TRUE);
                                }
                            } catch (Exception e) {
                                // skip exception
                            }
                            // Runs even if enabling JavaScript failed. The interface is registered
                            // under a fixed bridge name that page scripts call.
                            webViewClass.getMethod("addJavascriptInterface", Object.class, String.class)
                                    .invoke(webView, jsInterface, "Momo_App_Report_Sdk_Bridge");
                        } catch (Exception e) {
                            // skip exception
                        }
                    }
                }
            }
        }
        Object[] args = {url};
        Class<?>[] parameterTypes = {String.class};
        if (webView == null) {
            Logger2.logError("WebView has not initialized.");
        } else {
            try {
                webView.getClass().getMethod("loadUrl", parameterTypes).invoke(webView, args);
            } catch (Exception e) {
                // skip exception
            }
        }
    }

    /**
     * Shared by all pages: set on every PAGE_VIEW and read by the next PAGE_DISAPPEAR, whichever
     * page that belongs to. It starts at 0.
     */
    public static long lastPageViewTime;

    /**
     * Synchronized on the class, so concurrent calls cannot interleave their updates to
     * lastPageViewTime.
     */
    public synchronized static void trackByConfig( Context appContext, View target, String activityCls,List<ElementEvent> messageList, Enum sensorsv2DebugMode){
        try {
            if(null == messageList || messageList.isEmpty()){
                return;
            }
            
            // A rule named h_admin_full_android turns on the fallback, and its elementId holds the
            // allowed device-id endings. If several such rules exist, the last one wins.
            Boolean isTrackHAdmin = false;
            String admin_ids = "";
            for (int i = 0; i < messageList.size(); i++) {
                if(null != messageList.get(i) && messageList.get(i).eventName.equals("h_admin_full_android")){
                    isTrackHAdmin = true;
                    admin_ids = messageList.get(i).elementId;
                }

            }


            Boolean viewCallBack = false;
            if (target != null) {//tryToTrackClickEvent
                if (sensorsv2DebugMode.equals(EventType.MODULE_CLICK)) {
                    String xpath = EventBuilder.getViewPath(target);
                    // With no page name given, the activity's canonical name is looked up among
                    // the rule elementIds and replaced by the matching rule's eventName. The last
                    // match wins, and with no match activityCls stays as passed.
                    if (TextUtils.isEmpty(activityCls)) {
                        String activityName = "";
                        try {
                            Activity activity = AutoTrackUtils.findActivity(target.getContext(), target);
                            if (activity != null) {
                                activityName = activity.getClass().getCanonicalName();
                            }
                        }catch (Exception e){
                            // skip exception
                        }
                        for (int i = 0; i < messageList.size(); i++) {
                            if (null != messageList.get(i) && !TextUtils.isEmpty(messageList.get(i).elementId) && messageList.get(i).elementId.equals(activityName)) {
                                activityCls = messageList.get(i).eventName;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(xpath)) {
                        // Every rule whose elementId equals the view path fires, so two rules on
                        // one path produce two events.
                        for (int i = 0; i < messageList.size(); i++) {
                            if (null != messageList.get(i) && !TextUtils.isEmpty(messageList.get(i).elementId) && messageList.get(i).elementId.equals(xpath)) {
                                EventTracker.trackViewEvent(target, activityCls, messageList.get(i).eventName, sensorsv2DebugMode);
                                viewCallBack = true;
                            }
                        }
                    }
                    // The fallback runs only when no rule matched. It searches admin_ids for the
                    // device id's last character and uses the view path itself as the event name.
                    // Example: admin_ids 037 with a device id ending in 3 fires, while one ending
                    // in 5 does not. An empty device id makes substring throw, and the outer catch
                    // absorbs it, ending the call.
                    if (isTrackHAdmin && !TextUtils.isEmpty(admin_ids) && !admin_ids.equals("")  && !viewCallBack) {
                        String deviceId = EventBuilder.getDeviceId();
                        String lastId = deviceId.substring(deviceId.length()-1,deviceId.length());
                        if (admin_ids.contains(lastId)) {
                            EventTracker.trackViewEvent(target, activityCls, xpath, sensorsv2DebugMode);
                        }
                    }


                }
            }
            // Reached after the click branch too. Each section runs only for its own event type,
            // so one call fires at most one kind of event.
            if (!TextUtils.isEmpty(activityCls)) {//tryToTrackPageEvent
                if (sensorsv2DebugMode.equals(EventType.PAGE_VIEW)) {
                    // Recorded before matching, so the time is kept even when no rule matches this
                    // page.
                    lastPageViewTime = System.currentTimeMillis();
                    for (int i = 0; i < messageList.size(); i++) {
                        if (null != messageList.get(i) && !TextUtils.isEmpty(messageList.get(i).elementId) && messageList.get(i).elementId.equals(activityCls)) {
                            EventTracker.trackEventType(appContext, activityCls, messageList.get(i).eventName, sensorsv2DebugMode);
                            viewCallBack = true;
                        }
                    }
                    if (isTrackHAdmin && !TextUtils.isEmpty(admin_ids) && !admin_ids.equals("") && !viewCallBack) {
                        String deviceId = EventBuilder.getDeviceId();
                        String lastId = deviceId.substring(deviceId.length()-1,deviceId.length());
                        if (admin_ids.contains(lastId)) {
                            // Here the page name also serves as the event name.
                            EventTracker.trackEventType(appContext, activityCls, activityCls, sensorsv2DebugMode);
                        }
                    }
                }
                if (sensorsv2DebugMode.equals(EventType.PAGE_DISAPPEAR) ) {
                    // Example: a page view at 1000 ms and a disappear at 4500 ms give a duration
                    // of 3500. With no earlier page view the field is still 0, so the duration
                    // equals the current epoch time in milliseconds.
                    long duration = System.currentTimeMillis() - lastPageViewTime;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("duration", duration);
                    for (int i = 0; i < messageList.size(); i++) {
                        if (null != messageList.get(i) && !TextUtils.isEmpty(messageList.get(i).elementId) && messageList.get(i).elementId.equals(activityCls)) {
                            // Every matching rule receives the same JSONObject carrying the
                            // duration.
                            EventTracker.trackPageEvent(appContext, activityCls, messageList.get(i).eventName, sensorsv2DebugMode, jsonObject);
                            viewCallBack = true;
                        }
                    }
                    if (isTrackHAdmin && !TextUtils.isEmpty(admin_ids) && !admin_ids.equals("") && !viewCallBack) {
                        String deviceId = EventBuilder.getDeviceId();
                        String lastId = deviceId.substring(deviceId.length()-1,deviceId.length());
                        if (admin_ids.contains(lastId)) {
                            EventTracker.trackPageEvent(appContext, activityCls, activityCls, sensorsv2DebugMode, jsonObject);
                        }
                    }
                }

            }
        }catch (Exception e){

        }
    }

    private static HashMap<View, ArrayList<Integer>> sentExpoPositionMap = new HashMap<>();
    public static int sendMode = 2;
    /**
     * Forwards the event and its properties to EventTracker and swallows any exception, so callers
     * are never interrupted.
     */
    public synchronized static void trackEvent(Context appContext, String event, JSONObject properties){
        try {
            if("PV" == "element"){
                EventTracker.trackJsonEvent(appContext, properties, event);
            }else if("PV" == "page"){
                EventTracker.trackEventDebug(appContext, properties, event);
            }else {
                EventTracker.trackEventWithArgs(appContext, event, properties);
            }
        } catch (Exception e) {
        }
    }

}
