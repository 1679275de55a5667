// Stand-in for the video cache proxy SDK (the maker's SDK with a native local HTTP proxy, not in the
// first commit). No proxy server runs here: play URLs are handed back unchanged, nothing is cached
// (so a cache check finds only files already in the cache folder), and a preload task cannot be
// run, so each one is reported to the listeners as failed.
package com.dorviria.proxy;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProxyPreload {
    private static final ProxyPreload INSTANCE = new ProxyPreload();

    private final List<PreloadTaskCompleteListener> taskListeners = new CopyOnWriteArrayList<>();
    private final List<ProxyServerResultListener> serverListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private String cacheDir;
    private String config;
    private boolean serverStarted;
    private int p2pEnabled;
    private int p2pDebug;
    private int p2pTransferMode;

    public interface PreloadTaskCompleteListener {
        void onPreloadError(int error, int code, int extra, String url, String key, String detail, long extraValue, ITaskInfo info);

        void onPreloadTaskComplete(int code, int extra, String url, String key, String info, long extraValue, ITaskInfo task);

        double[] onGetCurrentUserLocation();
    }

    public interface ProxyServerResultListener {
        void onProxyServerResult(String result);
    }

    public static ProxyPreload getInstance() {
        return INSTANCE;
    }

    public void proxyInit(String cacheDir, String host, int port, int preloadThreads, int proxyThreads) {
        this.cacheDir = cacheDir;
    }

    public void proxyHttpServerStart() {
        serverStarted = true;
    }

    public void proxySetConfig(String config) {
        this.config = config;
    }

    public void p2pModuleSetEnable(int enable) {
        p2pEnabled = enable;
    }

    public void p2pModuleSetEnableDebug(int debug) {
        p2pDebug = debug;
    }

    public void p2pModuleSetTransferMode(int mode) {
        p2pTransferMode = mode;
    }

    public void addOnPreloadTaskCompleteListener(PreloadTaskCompleteListener listener) {
        taskListeners.add(listener);
    }

    public void addProxyServerResultListener(ProxyServerResultListener listener) {
        serverListeners.add(listener);
    }

    public String proxyGenerateSession() {
        return UUID.randomUUID().toString();
    }

    /** Returns the new task's id; the task fails at once, as no proxy runs to fetch it. */
    public int proxyAddPreloadTaskWithPreloadDuration(int type, String url, String key, long offset, long size, long durationMs,
                                                      String header, final int priority, long bitrate, String sessionId,
                                                      String userPartition, String extra) {
        int taskId = nextTaskId.getAndIncrement();
        ITaskInfo info = () -> priority;
        for (PreloadTaskCompleteListener listener : taskListeners) {
            listener.onPreloadError(-1, taskId, 0, url, key, "no cache proxy", 0L, info);
        }
        return taskId;
    }

    /** The URL the player should open: the source itself, as no local proxy serves it. */
    public String proxySwitchPlayURL(String url, String key, String userPartition, String proxyId, String proxyToken) {
        return url;
    }

    /** 1 when a cache file for the key is in the cache folder, else 0. */
    public int proxyCheckCacheExist(String key) {
        if (cacheDir == null || key == null) {
            return 0;
        }
        return new File(cacheDir, Integer.toHexString(key.hashCode())).exists() ? 1 : 0;
    }

    public void proxyClearCache() {
        File[] files = cacheDir == null ? null : new File(cacheDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
