/*
 * A single step that takes one camera FrameData and returns a FrameData.
 */
package music;

import media.camera.FrameData;

public interface SurroundMusicProcessor {
    FrameData process(FrameData frameData);

}
