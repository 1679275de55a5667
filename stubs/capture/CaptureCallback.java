// Plain stand-in for the recorder SDK's recording callback (no registry serves the SDK): what the app
// hands the recorder when it starts recording.
package capture;

public interface CaptureCallback {
}
