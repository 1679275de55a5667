// Plain stand-in for the recorder SDK's camera source (device part; no camera runs here): the camera
// a recorder's input reads its frames from, and the listener its frames go to.
package camera;

public abstract class CameraSource {
    public FrameListener frameListener;
    public String cameraId;

    /** Receives the camera's frames. */
    public interface FrameListener {
    }
}
