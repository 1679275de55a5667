// Plain stand-in for the media SDK's error callback (no registry serves the SDK): what a stage of an
// edit (clip, filter, music, encoder, renderer) tells when it fails: its own code and a message.
package listeners;

public interface ErrorCallback {
    void onError(int code, String message);
}
