/*
 * Carries a frame as an MMFrame or an ImageFrame and returns its bytes, preferring the ImageFrame
 * when one is set.
 */
package app.effects;

import com.core.glcore.util.ImageFrame;
import com.momocv.MMFrame;

public final class FrameBuffer {
    public MMFrame mmFrame = new MMFrame();
    public ImageFrame imageFrame = null;

    public byte[] getImageBytes() {
        return imageFrame != null ? imageFrame.getImageByteData() : mmFrame.data_ptr_;
    }
}
