package app.download;

/**
 * Holds shared download state: a lock object, the current listener, and active and pause flags.
 * The flags start as active and not paused, and Result pairs a success flag with a message.
 */
public final class DownloadManager {
  public final Object lock = new Object();
  public Listener currentTask;
  public boolean isActive = true;
  public boolean isPause = false;

  public static final class Result {
    public boolean success;
    public String message;
  }

  public interface Listener {
  }
}
