/*
 * Media error callback that first notifies the controller's listener when present, then logs the
 * code plus 0x186A0 (100000) in brackets before the info text, so code -2 logs as "[99998]info".
 */
package app.media.camera;

import com.galravan.mdlog.MDLog;

import media.ErrorCallback;
import media.MediaListener;

public final class MediaErrorHandler implements ErrorCallback {
  public final CameraController engine;

  public MediaErrorHandler(CameraController controller) {
    engine = controller;
  }

  @Override
  public void onMediaError(int code, String info) {
    MediaListener listener = engine.listener;
    if (listener != null) {
      listener.onError();
    }
    int errorCode = 0x186A0 + code;
    String message = "[" + errorCode + "]" + info;
    MDLog.e("media", message);
  }
}
