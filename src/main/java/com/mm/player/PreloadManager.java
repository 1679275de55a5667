/*
 * Starts the local preload proxy and queues preload tasks on it. The static block fixes the cache
 * directory once. The constructor starts the proxy and derives preload limits from PlayerConfig.
 * addPreloadTask records each task id by URL path in taskUrlMap, and PreloadTaskListener removes
 * that entry when the task completes or fails.
 */
package com.mm.player;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.dorviria.proxy.ProxyContextHolder;
import com.dorviria.proxy.ProxyPreload;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import player.config.PlayerConfig;
import base.AppContext;
import executor.TaskExecutor2;

public final class PreloadManager {
    public static String cacheDir;

    static {
        // Falls back to ijkCache under external storage when no cache path is configured, and
        // creates the directory if it is missing.
        File cacheDir;
        if (TextUtils.isEmpty(PlayerGlobals.cachePath)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "ijkCache");
        } else {
            cacheDir = new File(PlayerGlobals.cachePath);
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        PreloadManager.cacheDir = cacheDir.getAbsolutePath();
    }

    public final ConcurrentHashMap<String, Integer> taskUrlMap = new ConcurrentHashMap<>(10);
    public final int preloadDurationMs;
    public final int preloadSizeBytes;
    public boolean initialized = false;
    public PreloadTaskListener taskCompleteListener;
    public ProxyResultListener proxyResultListener;

    public PreloadManager() {
        initProxy();

        // 构造预加载参数
        PlayerConfig playerConfig = PlayerGlobals.manager;
        int duration = playerConfig.preloadTimeMs;
        // preloadSize is multiplied by 1024, so 300 gives 307200 bytes.
        preloadSizeBytes = playerConfig.preloadSize * 1024;
        // The duration is capped at 5000 ms: 8000 becomes 5000, while 3000 stays 3000.
        if (duration > 5 * 1000) {
            duration = 5 * 1000;
        }
        this.preloadDurationMs = duration;
    }

    private synchronized void initProxy() {
        ProxyContextHolder.sContext = AppContext.getContext();
        MDLog.d("IJKMediaPreLoader", "initProxy:" + initialized);
        // initialized belongs to this instance and the method synchronizes on it, so setup runs at
        // most once per instance.
        if (initialized) {
            MDLog.d("IJKMediaPreLoader", "Proxy is initialized");
            return;
        }
        initialized = true;
        PlayerConfig playerConfig = PlayerGlobals.manager;
        ProxyPreload.getInstance().proxyInit(cacheDir, "127.0.0.1", 9001, playerConfig.preloadThreadCount, playerConfig.proxyThreadCount);
        ProxyPreload.getInstance().proxyHttpServerStart();
        ProxyPreload.getInstance().p2pModuleSetEnableDebug(0);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cache_max_limit_size", 1024);
            String cacheConfig = jsonObject.toString();
            MDLog.d("CosmosPlayer", "json = " + cacheConfig);
            ProxyPreload.getInstance().proxySetConfig(cacheConfig);
        } catch (JSONException e) {
        }

        ProxyPreload.getInstance().p2pModuleSetEnable(0);
        ProxyPreload.getInstance().p2pModuleSetTransferMode(1);

        // Cache cleaning is queued only after proxyInit and server start.
        TaskExecutor2.execute(2, new CacheCleanTask());
        // If registering the listeners fails, the failure is logged and the proxy stays started
        // without them.
        try {
            taskCompleteListener = new PreloadTaskListener(this);
            ProxyPreload.getInstance().addOnPreloadTaskCompleteListener(taskCompleteListener);
            proxyResultListener = new ProxyResultListener();
            ProxyPreload.getInstance().addProxyServerResultListener(proxyResultListener);
        } catch (Throwable th) {
            MDLog.printErrStackTrace("CosmosPlayer", th);
        }
    }

    public boolean addPreloadTask(String url) {
        // The URL path is the key, the same one the player uses for cache checks. Adding the same
        // path again overwrites the stored task id.
        String key = Uri.parse(url).getPath();
        String sessionId = ProxyPreload.getInstance().proxyGenerateSession();
        int taskId = ProxyPreload.getInstance().proxyAddPreloadTaskWithPreloadDuration(1, url, key, 0, preloadSizeBytes, preloadDurationMs, null, 2, 5000000, sessionId, null, null);
        MDLog.i("CosmosPlayer", "add preload taskid:%d url:%s key:%s preloadSize:%d preloadTime:%d", taskId, url, key, preloadSizeBytes, preloadDurationMs);
        taskUrlMap.put(key, taskId);
        // The entry is stored even when the proxy returns a task id of 0 or less.
        return taskId > 0;
    }
}
