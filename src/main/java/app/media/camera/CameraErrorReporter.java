/*
 * Forwards a media error to the controller's listener if one is set, then logs the code offset by
 * 0x186A0 (100000) before the info text, so code 5 with info "x" logs "[100005]x".
 */
package app.media.camera;

import com.galravan.mdlog.MDLog;

import media.ErrorCallback;
import media.MediaListener;

public final class CameraErrorReporter implements ErrorCallback {
  public final CameraController engine;

  public CameraErrorReporter(CameraController controller) {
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
