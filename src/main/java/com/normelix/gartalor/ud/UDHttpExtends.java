/*
 * Extends the Lua HTTP userdata so that GetRequest and JsonPostRequest can answer from a per-user
 * JSON file cache, while uploads and downloads bypass it. Each request factory copies the caller's
 * parameter map and builds its own request object. CachedRequest builds a cache key from the user
 * ID, the URL and the parameters left after removing the filter keys added through
 * addCachePolicyFilterKey. Its f fills the ResultHolder from a stored file, and its h writes a
 * successful response back to that file. Response bodies are parsed with Gson and judged by
 * isSuccessJson, which also logs non-success error codes and triggers navigation for two of them.
 */
package com.normelix.gartalor.ud;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.normelix.gartalor.net.ApiResponse;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.net.UDHttp;

import vendor.common.io.FileIO;
import vendor.common.path.PathUtils;
import vendor.common.upload.UploadFile;
import vendor.common.lua.net.http.result.ResultHolder;
import vendor.common.lua.storage.dir.StorageDirs;
import vendor.common.lua.util.FileUtils;
import ni.AnimationEndCallback;
import app.net.util.RequestUtilKt;
import com.normelix.gartalor.net.ApiException;
import app.net.TaskCallback;
import app.net.DownloadManager;
import app.net.DownloadModel;
import com.normelix.gartalor.ud.UserManager;
import app.net.GartalorApi;
import app.net.RouterNavigator;
import vendor.app.main.net.CacheManager;
import app.router.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 支持先读取缓存数据再刷新的网络请求接口。
 * 刷新结果会覆盖缓存数据。
 */
@LuaClass
@MLN
public class UDHttpExtends extends UDHttp {
    private static final String TAG = "UDHttpExtends";

    public UDHttpExtends(Globals g, LuaValue[] init) {
        // The Lua constructor values in init are not used.
        super(g);
    }

    /**
     * 本地缓存对应url，参数相同的 key filter
     */
    public Set<String> cachePolicyFilterKeys;

    /**
     * 增加开启本地缓存的请求中的参数的 filter
     * 默认所有参数不相同时，不同数据池，可以减少传递的filter
     */
    @LuaBridge
    public UDHttp addCachePolicyFilterKey(String filterCacheKey) {
        // The set is created lazily, so while it is null there are no filter keys and
        // getCachePolicyFilterKeyArray returns null; adding the same key twice has no effect.
        if (cachePolicyFilterKeys == null) {
            cachePolicyFilterKeys = new HashSet<>();
        }
        cachePolicyFilterKeys.add(filterCacheKey);
        // Returns this so Lua calls can be chained.
        return this;
    }

    @Override
    public Runnable c(String url, Map params, AnimationEndCallback complete) {
        // The map is copied so the request can rewrite its own params (stringify them, add multi)
        // without touching the caller's map. The filter keys are copied to an array here, so keys
        // added later do not affect this request.
        return new GetRequest(b_4, url, params == null ? null : new HashMap<>(params), getCachePolicyFilterKeyArray(), complete);
    }

    public String[] getCachePolicyFilterKeyArray() {
        if (cachePolicyFilterKeys == null) {
            return null;
        }
        return cachePolicyFilterKeys.toArray(new String[cachePolicyFilterKeys.size()]);
    }

    @Override
    public Runnable d(String url, Map params, AnimationEndCallback complete) {
        return new JsonPostRequest(b_4, url, params == null ? null : new HashMap<>(params), getCachePolicyFilterKeyArray(), complete);
    }

    @Override
    public Runnable e(String url, Map params, List filePaths, List fields, AnimationEndCallback complete) {
        // Uploads get no filter keys and never touch the cache.
        return new MultipartUploadRequest(b_4, url, params == null ? null : new HashMap<>(params), filePaths, fields, complete);
    }

    @Override
    public Runnable b(String url, Map params, AnimationEndCallback complete, AnimationEndCallback progressCallback) {
        // Downloads also skip the cache; the copied params may carry a __path entry, which
        // DownloadRequest.a takes out.
        return new DownloadRequest(b_4, url, params == null ? null : new HashMap<>(params), complete, progressCallback);
    }

    @Override
    public void a() {}

    /**
     * Base for cached requests: a_4 holds the URL, b_4 the parameter map, and ignoreKeys the
     * parameter names left out of the cache key.
     */
    public abstract static class CachedRequest extends UDHttp.a {

        public String[] ignoreKeys;

        public CachedRequest(Globals g, String url, Map params, String[] ignoreKeys, AnimationEndCallback callback) {
            super(g, url, params, callback);
            this.ignoreKeys = ignoreKeys;
        }

        @Override
        public void a() {
            // Turns every key and value into a String. GetRequest's c casts each value to String
            // and filterParams is typed Map<String, String>, so both depend on this step.
            stringifyMapValues(b_4);
        }

        @Override
        public boolean f(ResultHolder sink) {
            final String url = this.a_4;
            final Map params = this.b_4;
            final String[] ignoreKeys = this.ignoreKeys;
            String ownerId = UserManager.getUserID();
            // Parameters that differ only in an ignored key filter to the same text, so those
            // requests read and write one shared cache file for the same user and URL.
            String key = CacheManager.buildKey(ownerId,
                    url, filterParams(params, ignoreKeys));
            try {
                CacheManager cacheManager = CacheManager.getInstance();
                // Marks the key as used in the cache index under the manager's lock; any exception
                // is swallowed so that index bookkeeping never stops the cache read.
                synchronized (cacheManager.lock) {
                    cacheManager.index.touch(key);
                }
            } catch (Exception ignored) {
            }
            byte[] bytes;
            File file = CacheManager.getInstance()
                    .getCacheFile(ownerId, url, key);
            // A hit needs a non-null, existing file whose bytes could be read. Otherwise f returns
            // false and leaves the sink untouched.
            if (file != null && file.exists() && (bytes = FileUtils.readBytes(file)) != null) {
                // The bytes are decoded with the platform default charset.
                String hitJson = new String(bytes);
                sink.setFromCache(true);
                // A hit reports errorCode 0 and fromCache true; whether it counts as failed
                // depends on the stored JSON's own error code, checked by isSuccessJson.
                sink.errorCode = 0;
                try {
                    Map map = new Gson().fromJson(hitJson, Map.class);

                    sink.failed = !isSuccessJson(hitJson);
                    sink.setResult(map);
                } catch (Throwable e) {
                    // Cached text that Gson cannot parse is replaced by the errcode -1 error map
                    // instead of throwing, and f still reports a hit.
                    sink.resultMap = dataParseErrorMap();
                    sink.setFromCache(sink.fromCache);
                    sink.setPath(sink.path);
                }
                return true;
            }
            return false;
        }

        @Override
        public void g(Exception ex, ResultHolder sink) {
            // Any exception from the request becomes an ApiException, so its code and message
            // reach the sink, and the result is marked failed.
            ApiException ex_ = RequestUtilKt.toApiException(ex);
            sink.errorCode = ex_.getErrorCode();
            sink.setErrorMessage(ex_.getErrorMessage());
            sink.failed = true;
        }

        @Override
        public void h(ResultHolder sink) {
            final String url = this.a_4;
            final Map params = this.b_4;
            final String[] ignoreKeys = this.ignoreKeys;
            // Only successful results are written, so after a failed refresh the file that was
            // already there stays as it is.
            if (!sink.failed) {
                String ownerId = UserManager.getUserID();
                String key = CacheManager.buildKey(ownerId,
                        url, filterParams(params, ignoreKeys));
                try {
                    CacheManager cacheManager = CacheManager.getInstance();
                    synchronized (cacheManager.lock) {
                        cacheManager.index.touch(key);
                    }
                } catch (Exception ignored) {
                }
                try {
                    String json = sink.rawJson;
                    if (TextUtils.isEmpty(json) && sink.resultMap != null) {
                        // 如果没有原 json 就重新生成
                        json = new JSONObject(sink.resultMap).toString();
                    }
                    // json is null only when both rawJson and resultMap are null, and then nothing
                    // is written.
                    if (json != null) {
                        CacheManager cacheManager = CacheManager.getInstance();
                        File file = cacheManager.getCacheFile(ownerId, url, key);
                        // The file is registered in cachedFiles under the same key that f uses to
                        // find it, before its contents are written.
                        cacheManager.cachedFiles.put(key, file);
                        FileIO.writeText(file, json, false);
                    }
                } catch (IOException e) {
                    // 缓存写入失败不影响
                }
            }
        }
    }

    /**
     * Sends the parameters as URL query parameters and stores both the raw response text and its
     * Gson map in the sink.
     */
    public static final class GetRequest extends CachedRequest {

        public GetRequest(Globals g, String url, Map params, String[] ignoreKeys, AnimationEndCallback callback) {
            super(g, url, params, ignoreKeys, callback);
        }

        @Override
        public void c(ResultHolder sink, int retryTimes) throws Exception {
            final String checkPath = "https://api.service.example/v4/config/ext/checkUpdate";
            // 检查更新接口附加 multi 参数
            if (this.a_4.contains(checkPath)) {
                // This writes into b_4, which is the same map f and h build the cache key from.
                this.b_4.put("multi", Globals.D ? "android-32" : "android-64");
            }

            final String url = this.a_4;
            final Map params = this.b_4;
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, and that
            // exception leaves c.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (String name : (Set<String>) params.keySet()) {
                    // Each value is cast to String, so a value that was not stringified would
                    // throw ClassCastException here.
                    urlBuilder.addQueryParameter(name, (String) params.get(name));
                }
            }
            Request.Builder builder = new Request.Builder();
            builder.url(urlBuilder.build());
            builder.get();
            Request request = builder.build();

            // execute blocks the calling thread and does not throw on HTTP error statuses, so an
            // error body is parsed like any other response.
            String result = GartalorApi.httpClient.newCall(request)
                    .execute().body().string();
            sink.errorCode = 0;
            sink.setFromCache(false);
            try {
                Map map = new Gson()
                        .fromJson(result, Map.class);
                // rawJson keeps the exact response text so h can cache it without serializing the
                // map again.
                sink.rawJson = result;
                sink.setResult(map);

                // 不支持预期外的结果编码
                sink.failed = !isSuccessJson(result);
            } catch (Throwable e) {
                // A body that cannot be parsed gets the same errcode -1 fallback as unreadable
                // cache content.
                sink.resultMap = dataParseErrorMap();
                sink.setFromCache(sink.fromCache);
                sink.setPath(sink.path);
            }
        }
    }

    /**
     * 以 JSON 请求体发送的 POST 请求
     */
    public static final class JsonPostRequest extends CachedRequest {

        public JsonPostRequest(Globals g, String url, Map params, String[] ignoreKeys, AnimationEndCallback callback) {
            super(g, url, params, ignoreKeys, callback);
        }

        @Override
        public void c(ResultHolder sink, int retryTimes) throws Exception {
            final String url = this.a_4;
            final Map params = this.b_4;
            // Gson serializes the whole parameter map as the JSON body; a null map becomes the
            // literal body null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", body);
            Request request = builder.build();

            String result = GartalorApi.httpClient.newCall(request)
                    .execute().body().string();
            sink.errorCode = 0;
            sink.setFromCache(false);
            try {
                Map map = new Gson()
                        .fromJson(result, Map.class);
                sink.rawJson = result;
                sink.setResult(map);

                // 不支持预期外的结果编码
                sink.failed = !isSuccessJson(result);
            } catch (Throwable e) {
                sink.resultMap = dataParseErrorMap();
                sink.setFromCache(sink.fromCache);
                sink.setPath(sink.path);
            }
        }
    }

    /**
     * Uploads files as multipart form parts with no caching. url and endCallback keep their own
     * copies of the constructor arguments.
     */
    public static final class MultipartUploadRequest extends UDHttp.a {
        public List<String> filePathList = new ArrayList<>();
        public List<String> fieldNameList = new ArrayList<>();
        public String url;
        public AnimationEndCallback endCallback;

        public MultipartUploadRequest(Globals g, String url, Map params, List filePathList, List fieldNameList, AnimationEndCallback callback) {
            super(g, url, params, callback);
            this.url = url;
            this.endCallback = callback;
            this.filePathList.clear();
            this.fieldNameList.clear();
            // filePathList and fieldNameList are paired by position, so fieldNameList needs at
            // least as many entries as filePathList. A null list argument throws in addAll.
            this.filePathList.addAll(filePathList);
            this.fieldNameList.addAll(fieldNameList);
        }

        @Override
        public void c(ResultHolder sink, int retryTimes) throws Exception {

            // With an empty URL, c returns without setting anything in the sink.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            List<UploadFile> uploadFileList = new ArrayList<>();

            for (int i = 0; i < filePathList.size(); i++) {
                String path = filePathList.get(i);
                // Resource-style paths are resolved to real file paths before the existence check.
                if (FileUtils.isResourcePath(path)) {
                    path = PathUtils.resolvePath(path);
                }
                File file = new File(path);
                // Missing files are skipped with no error, but i still advances, so each remaining
                // file keeps the field name at its own index.
                if (!file.exists()) {
                    continue;
                }
                UploadFile uploadFile = new UploadFile(file.getName(), file, fieldNameList.get(i));
                uploadFileList.add(uploadFile);
            }

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (UploadFile uploadFile : uploadFileList) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile.file);
                // Each part uses its field name, the file's absolute path as the filename, and the
                // multipart/form-data media type.
                builder.addFormDataPart(uploadFile.fieldName, uploadFile.file.getAbsolutePath(), body);
            }
            Request.Builder b = new Request.Builder();
            b.url(url);
            b.method("POST", builder.build());
            Request request = b.build();

            String result = GartalorApi.httpClient.newCall(request)
                    .execute().body().string();
            sink.errorCode = 0;
            sink.setFromCache(false);
            try {
                Map map = new Gson()
                        .fromJson(result, Map.class);
                sink.rawJson = result;
                sink.setResult(map);
                // 不支持预期外的结果编码
                sink.failed = !isSuccessJson(result);
            } catch (Throwable e) {
                sink.resultMap = dataParseErrorMap();
                sink.setFromCache(sink.fromCache);
                sink.setPath(sink.path);
            }
        }

        @Override
        public void g(Exception ex, ResultHolder sink) {
            // Same error mapping as CachedRequest.g, which this class does not extend.
            ApiException ex_ = RequestUtilKt.toApiException(ex);
            sink.errorCode = ex_.getErrorCode();
            sink.setErrorMessage(ex_.getErrorMessage());
            sink.failed = true;
        }
    }

    /**
     * Turns the callback-based DownloadManager into a blocking c. c enqueues a download with this
     * object as its TaskCallback, then waits until onFinish or onFail counts downloadEnded down.
     */
    public static final class DownloadRequest extends UDHttp.b implements TaskCallback {

        public String downloadPath;
        /**
         * The count is one, so the first of onFinish or onFail releases c. The latch's
         * happens-before guarantee makes downloadFailed, written before countDown, visible after
         * await returns.
         */
        public final CountDownLatch downloadEnded = new CountDownLatch(1);
        public boolean downloadFailed;

        public DownloadRequest(Globals g, String url, Map params, AnimationEndCallback callback, AnimationEndCallback progressCallback) {
            super(g, url, params, callback, progressCallback);
        }

        @Override
        public void a() {
            String editPath;
            // __path is taken out of the parameters so it is not sent with the request; it chooses
            // the destination file instead.
            Object pathObj = b_4.remove("__path");
            editPath = pathObj != null ? pathObj.toString() : null;
            downloadPath = editPath;
            if (TextUtils.isEmpty(downloadPath)) {
                // Without __path, the file goes into StorageDirs.downloadDir under the name
                // FileUtils.fileNameOf derives from the URL.
                downloadPath = new File(StorageDirs.downloadDir, FileUtils.fileNameOf(a_4))
                        .getAbsolutePath();
            } else if (FileUtils.isResourcePath(downloadPath)) {
                downloadPath = PathUtils.resolvePath(downloadPath);
            }
            // Runs after __path is removed, so only the remaining parameters are stringified.
            stringifyMapValues(b_4);
        }

        @Override
        public void c(ResultHolder sink, int retryTimes) throws Exception {
            File file = new File(downloadPath);
            DownloadManager.INSTANCE.enqueue(this,
                    new DownloadModel(a_4, file.getParent(),
                            file.getName(), ""));
            // 等下载结束再报告结果
            downloadEnded.await();
            if (downloadFailed) {
                // A failed download leaves c by throwing an IOException.
                throw new IOException("下载失败");
            }

            sink.errorCode = 0;
            // Success reports errcode 0 with a fixed message, fromCache false and the download
            // path set in the sink.
            Map tips = new HashMap();
            tips.put("errmsg", "下载成功");
            tips.put("errcode", 0);
            sink.resultMap = tips;

            sink.setFromCache(sink.fromCache);
            sink.setPath(sink.path);
            sink.setFromCache(false);
            sink.setPath(downloadPath);
            sink.failed = false;
        }

        @Override
        public void run() {
            super.run();

        }

        @Override
        public void onFail(DownloadModel downloadTask) {
            //下载失败
            downloadFailed = true;
            // The flag is set before countDown so that c sees it once await returns.
            downloadEnded.countDown();
        }

        @Override
        public void onStart(DownloadModel downloadTask) {
            //开始下载
        }

        /**
         * The string argument is not used; success is implied because downloadFailed stays false.
         */
        @Override
        public void onFinish(DownloadModel downloadTask, String s) {
            // 下载完成
            downloadEnded.countDown();
        }
    }

    // region 公共方法

    public static void stringifyMapValues(Map map) {
        // Every key and value is rebuilt by string concatenation: an Integer 2 becomes "2" and a
        // null becomes "null". Keys that turn into the same string, such as 1 and "1", collapse
        // into one entry. The map is changed in place.
        Map tmp = new HashMap();
        //noinspection unchecked
        for (Object o1 : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o1;
            tmp.put(entry.getKey() + "", entry.getValue() + "");
        }
        // Collecting into tmp first avoids changing map while iterating over it.
        map.clear();
        map.putAll(tmp);
    }

    /**
     * 去掉过滤 key 后生成参数字符串，用于区分缓存
     */
    public static String filterParams(Map<String, String> params, String[] ignoreKeys) {
        // Null params give null. With no ignore keys, the map's own toString is used. Otherwise
        // the keys are removed from a copy, leaving params unchanged; for example, {page=1, ts=99}
        // with [ts] yields "{page=1}".
        if (params == null) {
            return null;
        }
        if (ignoreKeys == null) {
            return params.toString();
        }
        Map<String, String> tempParams = new HashMap<>(params);
        for (String ignoreKey : ignoreKeys) {
            tempParams.remove(ignoreKey);
        }
        return tempParams.toString();
    }

    public static Map<String, Object> dataParseErrorMap() {
        // Fallback result for a body that cannot be parsed: a fixed errmsg with errcode -1.
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("errmsg", "数据解析失败");
        errorMap.put("errcode", -1);
        return errorMap;
    }

    public static void checkResponseErrcode(ApiResponse response) {
        try {
            // Codes 0 and 200 pass with no effect. Code 410001 first clears the routes, code
            // 400068 first opens a fixed route, and every other code goes straight to an
            // ApiException. Whatever is thrown, including by the service lookups, is caught below
            // and only logged, so callers never see it.
            int errcode = response.getErrcode();
            if (errcode != 0 && errcode != 200) {
                if (errcode != 400068) {
                    if (errcode != 410001) {
                        throw new ApiException(response.getErrmsg(), response.getErrcode(), response.onlyGetData(), null);
                    }
                    ServiceLocator.getService(RouterNavigator.class).clearRoutes();
                    throw new ApiException(response.getErrmsg(), response.getErrcode(), response.onlyGetData(), null);
                }
                ServiceLocator.getService(RouterNavigator.class).openUrl("6");
                throw new ApiException(response.getErrmsg(), response.getErrcode(), response.onlyGetData(), null);
            }
        } catch (Throwable e) {
            MDLog.printErrStackTrace(TAG, e);
        }
    }

    public static boolean isSuccessJson(String json) {
        try {
            // Gson returns null for empty input; the resulting NullPointerException from
            // isSuccess, like any parse error, is logged and yields true. So a body that is not an
            // ApiResponse is not marked failed here.
            ApiResponse response = new Gson().fromJson(json, ApiResponse.class);

            checkResponseErrcode(response);

            return response.isSuccess();
        } catch (Exception e) {
            MDLog.printErrStackTrace(TAG, e);
            return true;
        }
    }

    // endregion
}
