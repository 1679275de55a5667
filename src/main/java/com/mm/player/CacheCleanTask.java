/*
 * Clears the preload proxy's cache in a task that PreloadManager queues through TaskExecutor2
 * after proxy setup; any failure is logged and dropped.
 */
package com.mm.player;

import com.galravan.mdlog.MDLog;
import com.dorviria.proxy.ProxyPreload;

public final class CacheCleanTask implements Runnable {
  @Override
  public void run() {
    try {
      MDLog.d("CosmosPlayer", "ijk begin clean cache");
      ProxyPreload.getInstance().proxyClearCache();
      MDLog.d("CosmosPlayer", "ijk end clean cache");
    } catch (Throwable th) {
      MDLog.printErrStackTrace("CosmosPlayer", th);
    }
  }
}
