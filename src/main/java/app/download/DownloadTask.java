package app.download;

import bellanix.impl.HttpResponse;

/**
 * Describes one named download with its URL, response, progress, byte offset and cancel flag; the
 * constructor always marks it resumable.
 */
public final class DownloadTask {
  public final String name;
  public final boolean resumable;
  /**
   * The url, response and cancelled fields are volatile, so writes are seen across threads;
   * progress and offset are not volatile.
   */
  public volatile String url;
  public volatile HttpResponse response;
  public int progress;
  public volatile boolean cancelled;
  public long offset = 0;

  public DownloadTask(String n) {
    name = n;
    resumable = true;
  }

  @Override
  public String toString() {
    return name;
  }
}
