// Plain stand-in for the media SDK's error callback (no registry serves the SDK): what the recorder
// tells the app when a media step fails, with the step's code and a message.
package media;

public interface ErrorCallback {
    void onMediaError(int code, String info);
}
