/*
 * Receives preload outcomes from the proxy and removes the task's key from
 * PreloadManager.taskUrlMap, whether the task completed or failed. It logs only tasks whose
 * priority is 2, and reports a fixed 0,0 location when asked for one.
 */
package com.mm.player;

import com.galravan.mdlog.MDLog;
import com.dorviria.proxy.ITaskInfo;
import com.dorviria.proxy.ProxyPreload;

public final class PreloadTaskListener implements ProxyPreload.PreloadTaskCompleteListener {
  public final PreloadManager manager;

  public PreloadTaskListener(PreloadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onPreloadError(int error, int code, int extra, String url, String key, String detail, long extraValue, ITaskInfo info) {
    manager.taskUrlMap.remove(key);
    if (info.getPriority() == 2) {
      MDLog.i("CosmosPlayer", "onPreloadError url:%s key:%s ", url, key);
    }
  }

  @Override
  public void onPreloadTaskComplete(int code, int extra, String url, String key, String info, long extraValue, ITaskInfo task) {
    manager.taskUrlMap.remove(key);
    if (task.getPriority() == 2) {
      MDLog.i("CosmosPlayer", "onPreloadTaskComplete url:%s key:%s ", url, key);
    }
  }

  @Override
  public double[] onGetCurrentUserLocation() {
    return new double[] {0.0, 0.0};
  }
}
