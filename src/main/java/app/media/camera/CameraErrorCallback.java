/*
 * Adapts the Android camera error callback to the controller. It forwards the error through
 * notifyError with the camera's code as the second argument, marks the controller failed and logs
 * a message under the media tag.
 */
package app.media.camera;

import android.hardware.Camera;

import com.galravan.mdlog.MDLog;

public final class CameraErrorCallback implements Camera.ErrorCallback {
  public final CameraController engine;

  public CameraErrorCallback(CameraController controller) {
    engine = controller;
  }

  @Override
  public void onError(int code, Camera camera) {
    CameraController controller = engine;
    controller.notifyError(-303, code);
    controller.failed = true;
    MDLog.e("media", "The camera process failed !!! ");
  }
}
