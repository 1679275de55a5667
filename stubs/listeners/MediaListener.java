// Plain stand-in for the recorder SDK's error listener (no registry serves the SDK): what the app
// hands the recorder to hear about recording errors.
package listeners;

public interface MediaListener {
    void onError();
}
