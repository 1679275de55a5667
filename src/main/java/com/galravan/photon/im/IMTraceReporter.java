/*
 * Writes trace spans for users and messages as JSON lines into the "PIM_TRACE" mmfile and
 * periodically uploads the stored files. Each report method builds a span through createUserSpan
 * or createMessageSpan, adds its annotations and hands the span to writeSpan. init sets identity
 * and paths, then, on a background task, asks the check URL whether tracing is on and, if so,
 * starts the upload loop. The loop is uploadTask plus scheduleUpload, driven by the trace-enable
 * flag and the interval in ImPreferences rather than by fields of this class.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMTraceSpan;
import com.galravan.photon.im.util.AppContext;
import com.galravan.photon.im.util.DeviceInfo;
import com.galravan.photon.im.util.LogUtils2;
import com.galravan.photon.im.util.TaskExecutor;
import com.google.gson.Gson;
import com.mm.mmfile.MMFileHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class IMTraceReporter {

    public static boolean sdkEnabled;

    public String authKey;
    public String appId;
    public String userId;
    public String mmFilePath;


    /**
     * Mode 1 yields ConfigUrlProvider, and any other mode yields BackupConfigUrlProvider.
     */
    public static IMTraceReporter getInstance() {
        if (IMGlobalState.getMode() != 1) {
            return BackupConfigUrlProvider.getInstance();
        }
        return ConfigUrlProvider.getInstance();
    }

    /**
     * User spans and message spans differ only in target, USER versus MESSAGE; both stamp the
     * current time and a client type such as android@<model> <os version>.
     */
    public final IMTraceSpan createUserSpan(String traceId, String spanName) {
        IMTraceSpan traceSpan = new IMTraceSpan();
        traceSpan.setAppId(appId);
        traceSpan.setTarget("USER");
        traceSpan.setTraceId(traceId);
        traceSpan.setNode("CLIENT");
        traceSpan.setClientType("android@" + DeviceInfo.getModel()
                + " " + DeviceInfo.getOsVersion());
        traceSpan.setTimestamp(System.currentTimeMillis());
        traceSpan.setSpan(spanName);
        return traceSpan;
    }

    public final IMTraceSpan createMessageSpan(String traceId, String spanName) {
        IMTraceSpan traceSpan = new IMTraceSpan();
        traceSpan.setAppId(appId);
        traceSpan.setTarget("MESSAGE");
        traceSpan.setTraceId(traceId);
        traceSpan.setNode("CLIENT");
        traceSpan.setClientType("android@" + DeviceInfo.getModel()
                + " " + DeviceInfo.getOsVersion());
        traceSpan.setTimestamp(System.currentTimeMillis());
        traceSpan.setSpan(spanName);
        return traceSpan;
    }

    /**
     * Only appends to the mmfile buffer; the line reaches the server when uploadTask next uploads
     * the log files.
     */
    public static void writeSpan(IMTraceSpan traceSpan) {
        String jsonString = new Gson().toJson(traceSpan);
        MMFileHelper.write("PIM_TRACE", jsonString);
    }

    public final void reportAp(String traceId, String spanName, String ip, int port) {
        IMTraceSpan traceSpan = createUserSpan(traceId, spanName);
        Map<String, Object> map = traceSpan.getAnnotations();
        map.put("ap", ip + ":" + port);
        traceSpan.setAnnotations(map);
        writeSpan(traceSpan);
    }

    public final void reportCause(String traceId, String spanName, String result) {
        IMTraceSpan traceSpan = createUserSpan(traceId, spanName);
        Map<String, Object> map = traceSpan.getAnnotations();
        map.put("cause", result);
        traceSpan.setAnnotations(map);
        writeSpan(traceSpan);
    }

    public final void reportMessageType(String traceId, String spanName, String type) {
        IMTraceSpan traceSpan = createMessageSpan(traceId, spanName);
        Map<String, Object> map = traceSpan.getAnnotations();
        map.put("msg_type", type);
        traceSpan.setAnnotations(map);
        writeSpan(traceSpan);
    }

    /**
     * The booleans go into the map as values, so Gson writes them as JSON true/false rather than
     * as strings.
     */
    public final void reportAuthResend(String traceId, String spanName, String type, boolean authState, boolean resend) {
        IMTraceSpan traceSpan = createMessageSpan(traceId, spanName);
        Map<String, Object> map = traceSpan.getAnnotations();
        map.put("msg_type", type);
        map.put("auth_state", authState);
        map.put("resend", resend);
        traceSpan.setAnnotations(map);
        writeSpan(traceSpan);
    }

    public final void reportError(String traceId, String spanName, int ec, String em) {
        IMTraceSpan traceSpan = createMessageSpan(traceId, spanName);
        Map<String, Object> map = traceSpan.getAnnotations();
        map.put("ec", ec);
        map.put("em", em);
        traceSpan.setAnnotations(map);
        writeSpan(traceSpan);
    }

    /**
     * Must run before the report methods, since spans read appId; the config check runs off the
     * caller thread.
     */
    public void init(String authKey, String appId, String uid) {
        this.authKey = authKey;
        this.appId = appId;
        this.userId = uid;

        File rootPath = new File(AppContext.getContext().getFilesDir(), "cosmos");
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        mmFilePath = rootPath.getAbsolutePath() + "/mmfile";

        // 首先验证trace状态，如果可发布  schedule 发布
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {

                LogUtils2.getLogFiles(mmFilePath, "photon_im_sdk_mmfile", 10);

                // Uploads start only when the fetched config reports tracing enabled; otherwise no
                // loop is scheduled from here.
                boolean enabled = PhotonImApi.fetchTraceConfig(getCheckUrl(), authKey);
                if (enabled) {
                    scheduleUpload();
                }
            }
        });
    }

    /**
     * Clearing the flag does not cancel a pending upload; that run still uploads once, then sees
     * the flag off and stops rescheduling.
     */
    public static void resetUploadState() {
        ImPreferences.setTraceReportEnable(false);
    }

    public abstract String getUploadUrl();

    public abstract String getCheckUrl();

    /**
     * Uploads the stored trace files, then keeps the loop going only while the preference flag
     * stays on.
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            String url = getUploadUrl();
            PhotonImApi.uploadTraceLog(url, mmFilePath, "photon_im_sdk_mmfile", authKey);
            if (ImPreferences.isTraceReportEnabled()) {
                scheduleUpload();
            }
        }
    };

    /**
     * Cancels any pending upload before posting so repeated calls do not stack runs; the delay in
     * seconds is read from ImPreferences each time.
     */
    public final synchronized void scheduleUpload() {
        TaskExecutor.cancel(uploadTask);

        if (ImPreferences.isTraceReportEnabled()) {
            TaskExecutor.postDelayed(uploadTask, ImPreferences.getTraceReportInterval(120), TimeUnit.SECONDS);
        }
    }
}
