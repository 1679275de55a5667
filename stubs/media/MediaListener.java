// Plain stand-in for the media SDK's recorder listener (no registry serves the SDK): what the app hands
// the recorder to hear that recording or the camera failed.
package media;

public interface MediaListener {
    void onError();
}
