/*
 * Notifies the controller's listener of a media error when one is set and logs the code shifted by
 * 100000 ahead of the message, so code 12 becomes "[100012]".
 */
package app.media.camera;

import com.galravan.mdlog.MDLog;

import media.ErrorCallback;
import media.MediaListener;

public final class MediaErrorLogger implements ErrorCallback {

  public final CameraController engine;

  public MediaErrorLogger(CameraController controller) {
    engine = controller;
  }

  @Override
  public void onMediaError(int i, String s) {
    MediaListener listener = engine.listener;
    if (listener != null) {
      listener.onError();
    }

    MDLog.e("media", "[" + (i + 100000) + "]" + s);
  }
}
