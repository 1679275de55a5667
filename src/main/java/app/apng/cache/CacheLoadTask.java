/*
 * Runnable that calls ApngFrameSource.loadFrames while holding the source's canceled flag as a
 * lock, so the flag check and the whole load run under one monitor; it skips the load once the
 * flag is set.
 */
package app.apng.cache;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheLoadTask implements Runnable {
  public final ApngFrameSource source;

  public CacheLoadTask(ApngFrameSource frameSource) {
    source = frameSource;
  }

  @Override
  public void run() {
    AtomicBoolean flag = source.canceled;

    synchronized (flag) {
      boolean cancelled = flag.get();
      if (!cancelled) {
        ApngFrameSource.loadFrames(source);
      }
    }
  }
}
