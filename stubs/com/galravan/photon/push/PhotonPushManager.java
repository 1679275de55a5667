// Plain stand-in for the maker's push SDK client (com.galravan.photon.push), which no registry
// serves: it keeps what the app gives it (app id, device token, receiver, alias) and reaches no
// push service, so no token or message ever arrives.
package com.galravan.photon.push;

import android.content.Context;
import android.content.Intent;

public class PhotonPushManager {
    public static boolean CHANNEL_MODE;
    public static String APP_ID = "";

    private static final PhotonPushManager INSTANCE = new PhotonPushManager();

    private Context context;
    private String deviceToken = "";
    private PushMessageReceiver receiver;
    private String alias = "";
    private String lastClick;

    public static PhotonPushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appId, String deviceToken, PushMessageReceiver receiver) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        APP_ID = appId == null ? "" : appId;
        this.deviceToken = deviceToken == null ? "" : deviceToken;
        this.receiver = receiver;
    }

    public synchronized void registerWithAlias(String alias) {
        this.alias = alias == null ? "" : alias;
    }

    public synchronized void unRegister() {
        alias = "";
    }

    /** Keeps the payload of the last notification click; the SDK would report it to its service. */
    public synchronized void logPushClick(Intent intent) {
        lastClick = intent == null ? null : intent.getStringExtra("key_push_json_data");
    }
}
