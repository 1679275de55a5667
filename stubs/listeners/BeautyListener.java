// Plain stand-in for the recorder SDK's beauty listener (no registry serves the SDK): what the app
// hands the recorder to hear about its beauty processing.
package listeners;

public interface BeautyListener {
}
