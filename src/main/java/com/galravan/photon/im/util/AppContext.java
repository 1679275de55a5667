package com.galravan.photon.im.util;

import android.content.Context;
import android.os.Build;

/**
 * The application context, app channel (the app id sent to the IM servers) and user agent that
 * the IM SDK works with; init stores them once when the SDK starts.
 */
public final class AppContext {
    private static volatile Context context;
    private static volatile String appChannel = "";

    private AppContext() {
    }

    public static void init(Context ctx, String channel) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appChannel = channel == null ? "" : channel;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    /**
     * The system's HTTP agent when it has one, else one made of the OS release and device model.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent != null && agent.length() > 0) {
            return agent;
        }
        return "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
