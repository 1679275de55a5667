/*
 * Calls the controller's listener on a media error if one exists, then logs the message prefixed
 * by the code plus 100000, so 7 gives "[100007]".
 */
package app.media.camera;

import com.galravan.mdlog.MDLog;

import media.ErrorCallback;
import media.MediaListener;

public final class MediaErrorReporter implements ErrorCallback {

  public final CameraController engine;

  public MediaErrorReporter(CameraController controller) {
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
