// Plain stand-in for the recorder SDK's music listener (no registry serves the SDK): what the app
// hands the recorder to hear about its background music.
package listeners;

public interface MusicListener {
}
