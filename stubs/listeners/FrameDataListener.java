// Plain stand-in for the recorder SDK's frame-data listener (no registry serves the SDK): what the
// app hands the frame processor to receive the data of each processed frame.
package listeners;

public interface FrameDataListener {
}
