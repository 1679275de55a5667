/*
 * Builds one signed form payload per log event, posts it to the log endpoint, and hands failures
 * to RetryCallback so they can be queued again. upload3 fills in the room, business type and
 * provider given to the constructor, then forwards to upload6. upload6 adds the stored service
 * type and calls postLog. postLog drops two event types and fills a ConcurrentHashMap with
 * identity, timing and event fields. It signs the map using the key order held by the shared
 * ActivityRecreateCompat instance and sends it with a User-Agent header; the callback receives
 * that same map object, so a later retry keeps its msgID and sign.
 */
package app.telemetry;

import android.text.TextUtils;

import httpclient.HttpRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LogUploader extends Uploader {
    /** Where the logs go (and where the retry timer sends them again). */
    public static final String SLA_LOG_URL = System.getProperty("gartalor.server", "https://sla-media.example") + "/api/media/slalog";

    public final String appId;
    public final String businessType;
    public final String provider;
    public final String roomId;
    public final String secret;
    public final String serviceType;
    public final String userAgent;
    public final String userId;
    public final String uuid;

    public LogUploader(String appId, String secret, String userId, String roomId, String provider, String businessType, String userAgent, String uuid) {
        NetUtils.nextRandomSuffix();
        this.appId = appId;
        this.secret = secret;
        this.userId = userId;
        this.roomId = roomId;
        this.provider = provider;
        this.businessType = businessType;
        this.userAgent = userAgent;
        // serviceType is always empty here, so calls through upload6 always send "" as
        // servicetype; only direct callers of postLog can supply another value.
        this.serviceType = "";
        this.uuid = uuid;
        int logTag = CommentPanelController.logTag;
    }

    public final void postLog(String publisherType, String type, String body, String roomId, String businessType, String provider, String serviceType) {
        int logTag = CommentPanelController.logTag;
        // These two types return before any work, so they never reach the network, the counter or
        // the retry queue.
        if ("v3.imWatch".equals(type) || "v3.detailData".equals(type)) {
            return;
        }
        String time = String.valueOf(clock.TimeUtils.currentSeconds());
        ActivityRecreateCompat activityRecreateCompat = ActivityRecreateCompat.InstanceHolder.instance;
        // The static counter is post-incremented, so this log gets the current value and the next
        // call gets one more.
        String msgId = String.valueOf(ActivityRecreateCompat.requestCounter++);
        String random = String.valueOf(NetUtils.nextRandomSuffix());
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        // appid, secret, userid and time are put without an empty check; ConcurrentHashMap rejects
        // null values, so a null appId, secret or userId throws NullPointerException here.
        concurrentHashMap.put("appid", this.appId);
        concurrentHashMap.put("secret", this.secret);
        concurrentHashMap.put("userid", this.userId);
        concurrentHashMap.put("random", random);
        concurrentHashMap.put("time", time);
        concurrentHashMap.put("net", app.network.NetConstants.INSTANCE.getType());
        // Each optional argument is swapped for "" when null or empty, which keeps null out of the
        // ConcurrentHashMap.
        concurrentHashMap.put("roomid", TextUtils.isEmpty(roomId) ? "" : roomId);
        concurrentHashMap.put("publisherType", TextUtils.isEmpty(publisherType) ? "" : publisherType);
        // Identity hash of this uploader, so every log sent through one instance carries the same
        // sessiontime.
        concurrentHashMap.put("sessiontime", String.valueOf(hashCode()));
        concurrentHashMap.put("provider", TextUtils.isEmpty(provider) ? "" : provider);
        concurrentHashMap.put("type", TextUtils.isEmpty(type) ? "" : type);
        concurrentHashMap.put("body", TextUtils.isEmpty(body) ? "" : body);
        concurrentHashMap.put("msgID", msgId);
        concurrentHashMap.put("businessType", TextUtils.isEmpty(businessType) ? "" : businessType);
        concurrentHashMap.put("retryTime", "0");
        concurrentHashMap.put("lat", String.valueOf(0.0d));
        concurrentHashMap.put("lng", String.valueOf(0.0d));
        concurrentHashMap.put("User-Agent", TextUtils.isEmpty(this.userAgent) ? "" : this.userAgent);
        concurrentHashMap.put("servicetype", TextUtils.isEmpty(serviceType) ? "" : serviceType);
        String uuidValue = this.uuid;
        if (TextUtils.isEmpty(uuidValue)) {
            uuidValue = "";
        }
        concurrentHashMap.put("uuid", uuidValue);
        concurrentHashMap.put("newlog", "1");
        // signature input: the values of the configured keys, concatenated in order
        StringBuilder sb = new StringBuilder();
        // Only keys listed in signKeys contribute, in list order; a listed key missing from the
        // map adds the text "null", because get returns null and StringBuilder appends it that
        // way.
        for (String key : activityRecreateCompat.signKeys) {
            sb.append((String) concurrentHashMap.get(key));
            int loopTag = CommentPanelController.logTag;
        }
        // The sign is stored after the loop, so it is never part of its own input.
        concurrentHashMap.put("sign", NetUtils.md5Hex(sb.toString()));
        NetUtils.md5Hex(sb.toString());
        int signTag = CommentPanelController.logTag;
        HashMap hashMap = new HashMap();
        // Only User-Agent is copied into the header map; it also stays in the form map, and so may
        // be part of the signature.
        hashMap.put("User-Agent", concurrentHashMap.get("User-Agent"));
        String logType = (String) concurrentHashMap.get("type");
        // The request carries the full payload and the headers; the callback holds the same map
        // object plus the manager, which is what it needs to queue the map again.
        new HttpRequest(SLA_LOG_URL, concurrentHashMap, hashMap).execute(new RetryCallback(activityRecreateCompat, concurrentHashMap));
    }

    @Override // app.telemetry.Uploader
    public final void upload3(String publisherType, String type, String body) {
        // Uses the room, business type and provider fixed at construction.
        upload6(publisherType, type, body, this.roomId, this.businessType, this.provider);
    }

    @Override // app.telemetry.Uploader
    public final void upload6(String publisherType, String type, String body, String roomId, String businessType, String provider) {
        postLog(publisherType, type, body, roomId, businessType, provider, this.serviceType);
    }
}
