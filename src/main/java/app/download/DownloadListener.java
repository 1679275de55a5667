package app.download;

/**
 * Callback contract for download progress, success, and errors reported with an integer type and a
 * message.
 */
public interface DownloadListener {
  void onProgress(int progress);

  void onSuccess();

  void onError(int type, String error);
}
