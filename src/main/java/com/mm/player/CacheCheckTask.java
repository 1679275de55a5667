/*
 * Asks the preload proxy whether an http or https source is already cached, and stores the answer
 * in the player's cacheStatusMap under the URI path. collectStats reads that entry and removes it
 * when the first frame is shown. A null scheme, any other scheme, or a failing proxy call stores
 * -1. A null sourceUri stores nothing.
 */
package com.mm.player;

import android.net.Uri;

import com.galravan.mdlog.MDLog;
import com.dorviria.proxy.ProxyPreload;

public final class CacheCheckTask implements Runnable {

    public final MomoVideoPlayer player;
    public final Uri sourceUri;

    public CacheCheckTask(MomoVideoPlayer player, Uri sourceUri) {
        this.player = player;
        this.sourceUri = sourceUri;
    }

    @Override
    public void run() {
        Uri uri = sourceUri;
        if (uri != null) {
            int isCacheExist = isCached(uri);
            MDLog.d("CosmosPlayer", String.format("isCached:%d, uri:%s", isCacheExist, uri.getPath()));
            // A later check for the same path overwrites the earlier result.
            player.cacheStatusMap.put(uri.getPath(), isCacheExist);
        }
    }

    /**
     * Returns -1 unless the proxy answers. An empty URI is only logged, and the check still goes
     * on.
     */
    protected int isCached(Uri uri) {
        int isCacheExist = -1;
        if ("".equals(uri.toString())) {
            MDLog.printErrStackTrace("CosmosPlayer", new Exception("isCached uri is null"));
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            MDLog.d("CosmosPlayer", "uri = " + uri.toString());
        } else {
            MDLog.d("CosmosPlayer", "uri = " + uri.toString());
            if (scheme.equals("http") || scheme.equals("https")) {
                try {
                    isCacheExist = ProxyPreload.getInstance().proxyCheckCacheExist(uri.getPath());
                } catch (Throwable th) {
                    MDLog.printErrStackTrace("CosmosPlayer", th);
                }
            }
        }
        return isCacheExist;
    }
}
