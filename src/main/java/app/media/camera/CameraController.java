// Stand-in for the media SDK's camera controller (no registry serves the SDK): opens and releases the
// device camera with android.hardware.Camera and passes camera failures (code -303) on to the error
// callback; the listener is what the error callbacks tell.
package app.media.camera;

import android.hardware.Camera;

import media.ErrorCallback;
import media.MediaListener;

public class CameraController {
    public int cameraId;
    public Camera camera;
    public boolean failed;
    public MediaListener listener;
    public ErrorCallback errorCallback;

    public void openCamera() {
        releaseCamera();
        failed = false;
        try {
            camera = Camera.open(cameraId);
            camera.setErrorCallback(new CameraErrorCallback(this));
        } catch (RuntimeException e) {
            camera = null;
            failed = true;
            notifyError(-303, 0);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setErrorCallback(null);
            camera.release();
            camera = null;
        }
    }

    /** Hands a failure to the error callback: code names the step, extra is the device's own error. */
    public void notifyError(int code, int extra) {
        if (errorCallback != null) {
            errorCallback.onMediaError(code, "camera error " + extra);
        }
    }
}
