// Plain stand-in for the recorder SDK's effect listener (no registry serves the SDK): what the app
// hands the recorder to hear about its effects.
package listeners;

public interface EffectListener {
}
