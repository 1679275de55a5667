/*
 * Records one connect indicator, "im-connect-ap", for IM connection attempts and sends it to a
 * server over two channels. One is an in-memory batch posted as JSON soon after each event; the
 * other is lines appended to the "PIM_REPORT" mmfile, which a repeating task uploads as multipart
 * files. reportConnect is the entry point: it feeds addRealTimeLog and writePeriodicLog, which in
 * turn trigger realTimeTask or rely on periodicTask. Both tasks run on TaskExecutor and POST to
 * URLs supplied by the subclass, using the token from init. The volatile flags gate every path,
 * and init must run before any report so realTimeReport exists.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.galravan.photon.im.statistic.IMPeriodicReport;
import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.AppContext;
import com.galravan.photon.im.util.IMHttpClient;
import com.galravan.photon.im.util.IMLog;
import com.galravan.photon.im.util.LogUtils2;
import com.galravan.photon.im.util.NetworkMonitor;
import com.galravan.photon.im.util.TaskExecutor;
import com.google.gson.Gson;
import com.mm.mmfile.MMFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply only the two endpoint URLs; all state lives in the public fields, which are
 * read by the caller thread and by TaskExecutor threads.
 */
public abstract class IMReporter {
    public volatile boolean initialized;
    public volatile boolean started;

    public volatile boolean realTimeEnabled;
    public volatile boolean periodicEnabled;
    /**
     * Delay in seconds between periodic upload runs; it is read each time schedulePeriodic posts
     * the task.
     */
    public volatile int periodSeconds = 60;
    /**
     * Indicator allow-list: null or empty allows everything, otherwise reportConnect records only
     * when the list contains "im-connect-ap".
     */
    public volatile List<String> reportIndicators;


    public String token;
    public String appId;
    public String userId;
    public String publicIp;
    public String mmFilePath;
    public IMRealTimeReport realTimeReport;

    /**
     * Maps NetworkMonitor's type code to the net_type label; 4 is wifi while 5 is 5g, so the codes
     * are not in generation order, and any code outside 0 to 5 becomes "other".
     */
    private static String netTypeName() {
        int networkType = NetworkMonitor.getNetworkType();
        // network type codes as returned by NetworkMonitor.getNetworkType()
        switch (networkType) {
            case 1:
                return "2g";
            case 2:
                return "3g";
            case 3:
                return "4g";
            case 5:
                return "5g";
            case 4:
                return "wifi";
            case 0:
                return "unknow";
            default:
                return "other";
        }
    }

    /**
     * Picks the concrete reporter by global mode: mode 1 gets LogUrlProvider, any other mode gets
     * BackupLogUrlProvider.
     */
    public static IMReporter getInstance() {
        if (IMGlobalState.getMode() != 1) {
            return BackupLogUrlProvider.getInstance();
        }
        return LogUrlProvider.getInstance();
    }

    public abstract String getRealTimeUrl();

    public abstract String getPeriodicUrl();

    /**
     * Stores identity and builds an empty real-time batch, but sets neither initialized nor
     * started, so reportConnect stays a no-op until both flags are true. Calling it again replaces
     * realTimeReport and drops any queued entries.
     */
    public void init(String accessKey, String appId, String userId, String publicIp) {
        token = accessKey;
        this.appId = appId;
        this.userId = userId;
        this.publicIp = publicIp;

        File rootPath = new File(AppContext.getContext().getFilesDir(), "cosmos");
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        // periodicTask scans this directory for report files, e.g. <filesDir>/cosmos/mmfile.
        mmFilePath = rootPath.getAbsolutePath() + "/mmfile";

        realTimeReport = new IMRealTimeReport();
        realTimeReport.setApp_id(appId);
        realTimeReport.setUser_id(userId);
        realTimeReport.setUser_agent(AppContext.getUserAgent());
        realTimeReport.setLogs(new ArrayList<>());
    }

    private void writePeriodicLog(String result, long cost) {
        IMPeriodicReport bean = new IMPeriodicReport();
        bean.setIndicator("im-connect-ap");
        bean.setTime(System.currentTimeMillis());
        Map<String, Object> attributes = buildAttributes(cost);
        attributes.put("result", result);
        bean.setAttributes(attributes);
        // Only appends to the mmfile buffer; nothing is sent here, because periodicTask flushes
        // and uploads on its next run.
        MMFileHelper.write("PIM_REPORT", new Gson().toJson(bean));
    }

    private void addRealTimeLog(String result, long cost) {
        Map<String, Object> attributes = buildAttributes(cost);
        attributes.put("result", result);
        IMRealTimeReport.LogsBean logsBean = new IMRealTimeReport.LogsBean();
        logsBean.setAttributes(attributes);
        logsBean.setIndicator("im-connect-ap");
        logsBean.setTime(System.currentTimeMillis());
        IMRealTimeReport report = realTimeReport;
        // Locks the same report object that realTimeTask locks while serializing, so the JSON
        // never sees a half-updated list.
        synchronized (report) {
            // Caps the batch at 1000 entries by dropping the oldest: with 1000 queued, adding one
            // removes index 0 and the size stays 1000.
            if (report.getLogs().size() >= 1000) {
                report.getLogs().remove(0);
            }
            report.getLogs().add(logsBean);
        }

        // Each recorded event posts an upload attempt, and the whole batch is serialized each
        // time.
        scheduleRealTime();
    }

    public final void reportConnect(String result, long cost) {
        if (!initialized || !started) {
            return;
        }
        if (reportIndicators == null || reportIndicators.isEmpty() || reportIndicators.contains("im-connect-ap")) {
            // Costs above 8000 are clamped for both channels and the log line, e.g. 12000 is
            // reported as 8000.
            if (cost > 8000) {
                cost = 8000;
            }
            IMLog.logError("PIM", "reportConnect result:" + result + " cost:" + cost);
            if (realTimeEnabled) {
                addRealTimeLog(result, cost);
            }
            if (periodicEnabled) {
                writePeriodicLog(result, cost);
            }
        }
    }

    /**
     * Attributes shared by both channels; net_type is sampled at call time, so it reflects the
     * network when the event is recorded, not when it is uploaded.
     */
    public final Map<String, Object> buildAttributes(long cost) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("public_ip", publicIp);
        attributes.put("net_type", netTypeName());
        attributes.put("cost", cost);
        return attributes;
    }

    /**
     * Posts the whole real-time batch as JSON with the Token header; the HTTP call is
     * asynchronous, and its outcome goes to RealTimeReportCallback, which receives the same report
     * object.
     */
    private final Runnable realTimeTask = new Runnable() {
        @Override
        public void run() {
            String urlString = getRealTimeUrl();
            IMRealTimeReport report = realTimeReport;
            String token = IMReporter.this.token;
            // A missing URL or token ends the run quietly, and the entries stay queued for the
            // next scheduleRealTime.
            if (TextUtils.isEmpty(urlString) || TextUtils.isEmpty(token) || report == null) {
                return;
            }
            Gson gson = new Gson();
            String json;
            synchronized (report) {
                json = gson.toJson(report, IMRealTimeReport.class);
            }
            RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), json);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlString);
            requestBuilder.addHeader("Token", token);
            requestBuilder.method("POST", postBody);
            Request request = requestBuilder.build();
            try {
                OkHttpClient client = IMHttpClient.getClient();
                client.newCall(request).enqueue(new RealTimeReportCallback(report));
            } catch (Exception e) {
                IMLog.logException("PIM_INFO", e);
            }
        }
    };

    /**
     * Flushes and uploads report files, then reschedules itself while the reporter is initialized
     * and started, forming a loop with period periodSeconds.
     */
    private final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            String urlString = getPeriodicUrl();
            String filePath = mmFilePath;
            String authKey = "photon_im_sdk_report";
            String token = IMReporter.this.token;

            IMLog.logError("PIM", "PhotonIMApi.periodicReport url:" + urlString);
            if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(filePath)
                    && !TextUtils.isEmpty(authKey) && !TextUtils.isEmpty(token)) {
                // Flushing first pushes buffered PIM_REPORT lines to disk so that the file listing
                // below includes them.
                MMFileHelper.flush("PIM_REPORT");
                int networkType = NetworkMonitor.getNetworkType();
                // Uploads only on codes 3, 4 and 5, which netTypeName labels 4g, wifi and 5g; on
                // 2g, 3g or unknown networks the files wait for a later run.
                if (networkType == 4
                        || networkType == 3
                        || networkType == 5
                ) {
                    List<File> fileList = LogUtils2.getLogFiles(filePath, authKey, -1);
                    if (fileList != null && !fileList.isEmpty()) {
                        // Each file goes out as its own multipart request with a "file" part, and
                        // PeriodicReportCallback receives that file along with the result of its
                        // request.
                        for (File file : fileList) {
                            RequestBody fileBody = RequestBody.create(MediaType.parse(""), file);
                            MultipartBody.Builder b = new MultipartBody.Builder();
                            b.setType(MultipartBody.FORM);
                            b.addPart(MultipartBody.Part.createFormData("file", file.getName(), fileBody));
                            MultipartBody multiPart = b.build();

                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(urlString);
                            requestBuilder.addHeader("Token", token);

                            requestBuilder.method("POST", multiPart);
                            Request request = requestBuilder.build();
                            try {
                                OkHttpClient client = IMHttpClient.getClient();
                                client.newCall(request).enqueue(new PeriodicReportCallback(file));
                            } catch (Exception e) {
                                IMLog.logException("PIM_INFO", e);
                            }
                        }
                    } else {
                        IMLog.logError("PIM_INFO", "PeriodicReport No File");
                    }
                } else {
                    IMLog.logWarn("PIM_REPORT", "not wifi or 4G or 5G env " + ",don't report ");
                }
            }

            // Rescheduling happens even when the upload was skipped, so a missing URL or token
            // does not end the loop.
            if (!initialized || !started) {
                // local scheduler stopped.
                return;
            }
            // if scheduler running, schedule task.
            schedulePeriodic();
        }
    };

    /**
     * Does nothing while the batch is empty, so an empty batch triggers no request; realTimeReport
     * must already exist from init.
     */
    public final synchronized void scheduleRealTime() {
        if (initialized && realTimeEnabled) {
            if (!realTimeReport.getLogs().isEmpty()) {
                TaskExecutor.post(realTimeTask);
            }
        }
    }

    /**
     * Cancels any pending run before posting so repeated calls do not stack copies; with
     * periodicEnabled false it only cancels.
     */
    public final synchronized void schedulePeriodic() {
        TaskExecutor.cancel(periodicTask);
        if (initialized && periodicEnabled) {
            TaskExecutor.postDelayed(periodicTask, periodSeconds, TimeUnit.SECONDS);
        }
    }
}
