/*
 * Builds and runs HTTP calls for IM history sync and trace logging. History requests are signed
 * JSON POSTs whose URL comes from the mode-specific URL provider or a developer-set host. They run
 * either blocking or through an OkHttp callback, and both return the raw body only when the
 * server's ec is 0, otherwise null. Trace support fetches a config and stores it in ImPreferences.
 * That config later gates uploadTraceLog, which sends each log file as its own asynchronous
 * multipart POST and records the report time on success.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.galravan.photon.im.util.AppContext;
import com.galravan.photon.im.util.IMHttpClient;
import com.galravan.photon.im.util.IMLog;
import com.galravan.photon.im.util.LogUtils2;
import com.galravan.photon.im.util.NetworkMonitor;
import com.galravan.photon.im.util.SignGenerator;
import com.google.gson.Gson;
import com.mm.mmfile.MMFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PhotonImApi {
    /**
     * 会话消息同步 回调接口
     */
    public interface ResponseCallback {
        /**
         * 消息同步回调函数
         *
         * @param results 同步到的消息结果
         */
        void onResult(String results);
    }

    /**
     * 获取api
     */
    private static PhotonImApi getApi() {
        PhotonImApi api;
        // Mode 1 takes URLs from the backup provider and any other mode from the regular one; the
        // choice is made on each call, so a mode change applies to the next request.
        if (IMGlobalState.getMode() == 1) {
            api = BackupReportUrlProvider.getApi();
        } else {
            api = ReportUrlProvider.getApi();
        }

        return api;
    }

    /**
     * Paths appended to a developer-configured host; they replace the provider URLs only when
     * getHttpReqHost returns a non-empty host.
     */
    protected String userHistoryPath = "/api/v1/user/getHisMsgList";
    protected String groupHistoryPath = "/api/v1/group/getHisMsgList";

    public abstract String getUserSyncUrl();

    public abstract String getGroupSyncUrl();

    /*
     *  构建同步会话消息Http请求
     * */
    private static Request buildHistoryRequest(int type, String targetId, int count,
                                           long startTime, long endTime) {
        // An empty or null target yields null, and no request is built.
        if (TextUtils.isEmpty(targetId)) {
            return null;
        }

        String appKey = AppContext.getAppChannel();
        String userId = IMGlobalState.getUserId();
        String token = IMGlobalState.getToken();

        IMLog.logError("PIM",
                "PhotonIMApi.syncHistoryMessagesFromServer:" + appKey + " userId:" + userId);

        // A count of zero or less falls back to 50 messages, e.g. a count of -1 sends size 50.
        int size = count;
        if (size <= 0) {
            size = 50;
        }

        // The body is a Gson-serialized HashMap, so numbers are sent as JSON numbers and key order
        // is not fixed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appKey);
        params.put("fr", userId);
        params.put("to", targetId);
        params.put("startTimeStamp", startTime);
        params.put("endTimeStamp", endTime);
        params.put("size", size);
        params.put("nextKey", "");

        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        long timestamp = System.currentTimeMillis();

        String url = getApi().getUserSyncUrl();

        // 2 为群聊
        if (type == 2) {
            url = getApi().getGroupSyncUrl();
        }

        // 优先使用开发者配置的历史消息域名
        String host = IMGlobalState.getHttpReqHost();

        // A custom host replaces the whole provider URL with https plus the matching user or group
        // history path.
        if (!TextUtils.isEmpty(host)) {
            url = "https://" + host + getApi().userHistoryPath;

            if (type == 2) {
                url = "https://" + host + getApi().groupHistoryPath;
            }

            IMLog.logError("PIM_INFO", "custom req host -->" + url);
        }

        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("appId", appKey);

        // The signature covers the app key, the token and the same millisecond timestamp sent in
        // the timestamp header, so both must come from one value.
        String sign = SignGenerator.generate(appKey + token + timestamp);
        requestBuilder.addHeader("sign", sign);
        requestBuilder.addHeader("timestamp", String.valueOf(timestamp));
        requestBuilder.addHeader("userId", userId);

        requestBuilder.method("POST", body);

        return requestBuilder.build();
    }

    /**
     * 从业务服务器同步会话消息
     *
     * @param type       会话类型，单聊，群聊
     * @param targetId   消息targetId
     * @param fetchCnt   期望同步的消息条数
     * @param startTime  开始时间戳
     * @param endTime    结束时间戳
     * @return 同步消息结果
     */
    public static String syncHistoryMessages(
            int type, String targetId,
            int fetchCnt, long startTime, long endTime) {
        // 执行Http请求
        Response response = null;
        try {
            OkHttpClient httpClient = IMHttpClient.getClient();
            Request request = buildHistoryRequest(type, targetId, fetchCnt, startTime, endTime);
            // Runs on the calling thread and blocks until the server answers or the call fails.
            response = httpClient.newCall(request).execute();
            if (response == null) {
                return null;
            }
            ResponseBody body = response.body();
            // The body is returned only for an HTTP success whose JSON ec is 0, and a missing ec
            // also reads as 0; any other status, ec or exception leads to null.
            if (response.isSuccessful()) {
                String result = body.string();
                int ec = new JSONObject(result).optInt("ec");
                if (ec == 0) {
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                // Closing here releases the connection whether or not the body was read.
                response.body().close();
            }
        }
        return null;
    }

    /**
     * 从业务服务器同步会话消息（异步）
     *
     * @param type       会话类型，单聊，群聊
     * @param targetId   消息targetId
     * @param fetchCnt   期望同步的消息条数
     * @param startTime  开始时间戳
     * @param endTime    结束时间戳
     * @param callback   同步消息结果回调
     */
    public static void syncHistoryMessagesAsync(
            int type, String targetId,
            int fetchCnt, long startTime, long endTime,
            final ResponseCallback callback) {
        try {
            OkHttpClient httpClient = IMHttpClient.getClient();
            Request request = buildHistoryRequest(type, targetId, fetchCnt, startTime, endTime);

            // 执行Http请求
            httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // OkHttp runs these callbacks on its own worker thread, not the caller's; a
                    // network failure reports null.
                    callback.onResult(null);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    String result = null;
                    try {
                        if (response.isSuccessful()) {
                            String bodyStr = response.body().string();
                            int ec = new JSONObject(bodyStr).optInt("ec");
                            if (ec == 0) {
                                result = bodyStr;
                            }
                        }
                    } catch (Exception e) {
                        // 解析失败时按无结果回调
                    } catch (Throwable t) {
                        // Errors that are not Exceptions still close the body and deliver null
                        // before being rethrown, so the callback is not skipped.
                        if (response != null) {
                            response.body().close();
                        }
                        callback.onResult(null);
                        throw t;
                    }
                    // The body is closed before the callback runs; the callback receives the
                    // string already read, never the response.
                    if (response != null) {
                        response.body().close();
                    }
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueuing are printed, and the callback then gets null.
            e.printStackTrace();
            callback.onResult(null);
        }
    }


    /**
     * 拉取Trace Rest 接口配置
     * Rest接口返回json结构例如:
     * {
     * "ec": 0,
     * "data": {
     * "enable": true,
     * "reportInterval": 600
     * "errorEnable" : false,
     * }
     * }
     *
     * @param url   配置接口地址
     * @param token 请求头中的Token
     * @return 是否拉取成功
     */
    public static boolean fetchTraceConfig(String url, String token) {

        // Both a URL and a token are required; otherwise nothing is sent and false is returned.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            return false;
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Token", token);
        requestBuilder.method("GET", null);

        Request request = requestBuilder.build();
        Response response = null;

        try {
            OkHttpClient tmp = IMHttpClient.getClient();
            response = tmp.newCall(request).execute();
            JSONObject bodyObj = new JSONObject(response.body().string());
            // A non-zero ec returns false without a report. getInt and getBoolean throw when a key
            // is missing or of the wrong type, so a partial config lands in the catch, stores
            // nothing and returns false.
            if (bodyObj.getInt("ec") == 0) {
                // data is read as a string and parsed again, which accepts either a nested object
                // or a JSON-encoded string.
                JSONObject dataObj = new JSONObject(bodyObj.getString("data"));
                boolean enable = dataObj.getBoolean("enable");
                boolean errorEnable = dataObj.getBoolean("errorEnable");
                int reportInterval = dataObj.getInt("reportInterval");

                IMLog.logWarn("PIM_INFO", "reqTraceConfig enable: " +
                        enable + " reqTraceConfig: " + reportInterval);

                // uploadTraceLog reads these stored values back: the enable flag, and the interval
                // in seconds.
                ImPreferences.setTraceReportEnable(enable);
                ImPreferences.setTraceReportErrorEnable(errorEnable);
                ImPreferences.setTraceReportInterval(reportInterval);

                return true;
            }
        } catch (Exception e) {
            IMLog.logException("PIM_INFO", e);
            IMTraceReporter.getInstance().reportCause(IMGlobalState.getUserId(), "get_trace_config_fail", e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return false;
    }


    /**
     * 上传Trace日志文件
     *
     * @param url     上传地址
     * @param logPath 上传日志路径
     * @param logName 日志文件名
     * @param token   请求头中的Token
     */
    public static boolean uploadTraceLog(String url, String logPath, String logName, String token) {

        IMLog.logError("PIM", "PhotonIMApi.upLoadTraceLog url:" + url);

        // The trace log is flushed before the log files are gathered below.
        MMFileHelper.flush("PIM_TRACE");

        final int NETWORK_TYPE = NetworkMonitor.getNetworkType();
        // Only network types 3, 4 and 5 allow an upload; any other type returns false at once.
        if (NETWORK_TYPE != 4 &&
                NETWORK_TYPE != 3 &&
                NETWORK_TYPE != 5) {
            IMLog.logWarn("PIM_TRACE", "Trace not wifi or 4G or 5G env ,don't report ");
            return false;
        }

        boolean enable = ImPreferences.isTraceReportEnabled();
        // The interval is in seconds and defaults to 3 × 24 × 60 × 60 = 259200, or three days,
        // when none is stored.
        int interval = ImPreferences.getTraceReportInterval(3 * 24 * 60 * 60);

        long lastReportTime = ImPreferences.getTraceLastReportTime();
        // Elapsed whole seconds since the last report, plus one: e.g. 259199.5 s elapsed gives
        // 259199 + 1 = 259200, which meets the default interval.
        int timeNow = (int) ((System.currentTimeMillis() - lastReportTime) / 1000) + 1;

        if (enable && timeNow >= interval) {
            List<File> logList = LogUtils2.getLogFiles(logPath, logName, 10);

            IMLog.logWarn("PIM_INFO", "Trace LogPath : " + logPath);

            if (logList == null || logList.isEmpty()) {
                IMLog.logWarn("PIM_INFO", "Trace No Post File Exist");
                return false;
            }

            // Each file is enqueued on its own, so the method returns true as soon as all are
            // queued, before any upload finishes, and one file's failure does not stop the others.
            for (final File item : logList) {
                final RequestBody fileBody = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded"), item);

                MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
                multiBuilder.setType(MultipartBody.FORM);
                multiBuilder.addPart(MultipartBody.Part.createFormData("file", item.getName(), fileBody));

                MultipartBody multipartBody = multiBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Token", token);
                requestBuilder.url(url);
                requestBuilder.method("POST", multipartBody);

                Request request = requestBuilder.build();

                try {
                    OkHttpClient tmp = IMHttpClient.getClient();

                    tmp.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            IMLog.logWarn("PIM_INFO", "PostTraceLog Failed");
                            IMTraceReporter.getInstance().reportCause(IMGlobalState.getUserId(), "upload_trace_log_fail", e.getMessage());
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {
                            try {
                                JSONObject bodyObj = new JSONObject(response.body().string());
                                if (bodyObj.getInt("ec") == 0) {
                                    IMLog.logWarn("PIM_INFO", String.format("[Trace File Report Success Filename %s]", item.getName()));

                                    // Each successful file moves the last report time forward and
                                    // deletes that file, so files that failed remain for the next
                                    // eligible run.
                                    ImPreferences.setTraceLastReportTime(System.currentTimeMillis());

                                    item.delete();
                                } else {
                                    IMLog.logWarn("PIM_INFO", "[Trace File Report Failed ec]");
                                }
                            } catch (JSONException e) {
                                // Only JSON errors are handled here; an IOException from reading
                                // the body goes up to OkHttp after the finally block closes the
                                // body.
                                e.printStackTrace();
                            } finally {
                                if (response != null) {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        body.close();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    IMLog.logException("PIM_INFO", e);
                    IMTraceReporter.getInstance().reportCause(IMGlobalState.getUserId(), "upload_trace_log_fail", e.getMessage());
                }
            }
        } else {
            IMLog.logWarn("PIM_INFO", "Trace reportEnable || reportInterval is not fit ");
            return false;
        }

        return true;
    }
}
