/*
 * Chooses output dimensions for a video. Large sources snap to a fixed 1280/720 pair. Reversed
 * videos with a duration above 180000 are then handed to VideoUtils.computeFitSize with 480x640
 * bounds.
 */
package moment;

import android.graphics.Bitmap;

import com.mm.recorduisdk.recorder.model.Video;

public final class VideoSizeCalculator {

    public final Video video;
    public boolean hasCrop, hasPreview;
    public transient Bitmap thumbnail;

    public VideoSizeCalculator(Video video) {
        this.video = video;
    }

    public final int[] computeSize() {
        int width = video.width;
        int height = video.height;

        // Both sides must exceed 1000: 1920x1080 becomes 1280x720, a 1080x1080 square becomes
        // 720x1280, and 1000x2000 passes unchanged.
        if (width > 1000 && height > 1000) {
            if (width > height) {
                width = 1280;
                height = 720;
            } else {
                width = 720;
                height = 1280;
            }
        }

        int[] size = new int[]{width, height};

        final boolean needScaleDown = video.reversed && video.duration > 180 * 1000L;
        if (needScaleDown) {
            Video input = new Video();
            input.width = size[0];
            input.height = size[1];
            int[] sizePx = app.anim.VideoUtils.computeFitSize(input, new int[]{480, 640});
            size[0] = sizePx[0];
            size[1] = sizePx[1];
        }
        return size;
    }
}
