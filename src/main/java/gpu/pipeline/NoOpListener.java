/*
 * Event handler with no members of its own, installed on the sink by the pipeline manager.
 */
package gpu.pipeline;

public final class NoOpListener implements CameraEventSink.EventHandler {
}
