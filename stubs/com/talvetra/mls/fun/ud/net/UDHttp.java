// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.net.UDHttp, the Http userdata of Lua pages. Only the members that the
// app's subclass calls or overrides: Lua's get, post, upload and download run, off the main
// thread, the request that the matching hook (c, d, e, b) builds, and each request hands its
// result to the Lua callback on the main thread.
package com.talvetra.mls.fun.ud.net;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ni.AnimationEndCallback;
import org.luaj.vm2.Globals;
import vendor.common.lua.net.http.result.ResultHolder;

public abstract class UDHttp {
    private static final ExecutorService REQUESTS = Executors.newCachedThreadPool();

    /** The globals of the page that made the userdata. */
    protected final Globals b_4;

    public UDHttp(Globals globals) {
        this.b_4 = globals;
    }

    public void get(String url, Map params, AnimationEndCallback complete) {
        REQUESTS.execute(c(url, params, complete));
    }

    public void post(String url, Map params, AnimationEndCallback complete) {
        REQUESTS.execute(d(url, params, complete));
    }

    public void upload(String url, Map params, List filePaths, List fileNames, AnimationEndCallback complete) {
        REQUESTS.execute(e(url, params, filePaths, fileNames, complete));
    }

    public void download(String url, Map params, AnimationEndCallback complete, AnimationEndCallback progress) {
        REQUESTS.execute(b(url, params, complete, progress));
    }

    /** The GET request. */
    public abstract Runnable c(String url, Map params, AnimationEndCallback complete);

    /** The POST request. */
    public abstract Runnable d(String url, Map params, AnimationEndCallback complete);

    /** The upload of files, each under its field name. */
    public abstract Runnable e(String url, Map params, List filePaths, List fields, AnimationEndCallback complete);

    /** The download of a file. */
    public abstract Runnable b(String url, Map params, AnimationEndCallback complete, AnimationEndCallback progress);

    /** A hook of the engine's that the subclass fills; the stand-in does not call it. */
    public abstract void a();

    /**
     * One request. run(): a() readies the params; f() may answer first from a cache; then c() does
     * the request (an exception goes to g()), h() follows it, and the result is handed on. The
     * callback gets (success, result map, error map with errcode and errmsg or nil, from cache,
     * file path).
     */
    public abstract static class a implements Runnable {
        /** The URL. */
        public String a_4;
        /** The params (an empty map when Lua gave none). */
        public Map b_4;
        protected final Globals globals;
        protected final AnimationEndCallback callback;

        public a(Globals g, String url, Map params, AnimationEndCallback callback) {
            this.globals = g;
            this.a_4 = url;
            this.b_4 = params != null ? params : new HashMap();
            this.callback = callback;
        }

        /** Readies the params before the request; there is nothing to ready by default. */
        public void a() {
        }

        /** Fills the holder from a cache; false when there is none. */
        public boolean f(ResultHolder sink) {
            return false;
        }

        public abstract void c(ResultHolder sink, int retryTimes) throws Exception;

        /** The request failed with ex. */
        public void g(Exception ex, ResultHolder sink) {
            sink.errorCode = -1;
            sink.setErrorMessage(String.valueOf(ex.getMessage()));
            sink.failed = true;
        }

        /** Runs after the request, before its result is handed on. */
        public void h(ResultHolder sink) {
        }

        @Override
        public void run() {
            a();
            ResultHolder cached = new ResultHolder();
            if (f(cached)) {
                deliver(cached);
            }
            ResultHolder sink = new ResultHolder();
            try {
                c(sink, 0);
            } catch (Exception ex) {
                g(ex, sink);
            }
            h(sink);
            deliver(sink);
        }

        private void deliver(ResultHolder r) {
            if (callback == null) {
                return;
            }
            Map<String, Object> error = null;
            if (r.failed) {
                error = new HashMap<>();
                error.put("errcode", r.errorCode);
                error.put("errmsg", r.errorMessage);
            }
            Object[] values = {!r.failed, r.resultMap, error, r.fromCache, r.path};
            new Handler(Looper.getMainLooper()).post(() -> callback.call(values));
        }
    }

    /** A download, with a callback for its progress. */
    public abstract static class b extends a {
        protected final AnimationEndCallback progressCallback;

        public b(Globals g, String url, Map params, AnimationEndCallback callback, AnimationEndCallback progressCallback) {
            super(g, url, params, callback);
            this.progressCallback = progressCallback;
        }
    }
}
