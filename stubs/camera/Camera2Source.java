// Plain stand-in for the recorder SDK's Camera2 source (device part; no camera runs here): it reaches
// the camera through the CameraManager of the context it is given.
package camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class Camera2Source extends CameraSource {
    public Context context;
    public CameraManager cameraManager;
}
