package scaling;

import android.graphics.Matrix;

import video.VideoSize;

/**
 * Builds the matrix that scales a video inside its view: 2 (fit XY) scales from the top left
 * corner, every other mode (fit center, center crop) from the view's centre.
 */
public final class VideoScaler {
    public final VideoSize viewSize;
    public final VideoSize videoSize;

    public VideoScaler(VideoSize viewSize, VideoSize videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    public Matrix scale(float scaleX, float scaleY, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 2) {
            matrix.setScale(scaleX, scaleY, 0f, 0f);
        } else {
            matrix.setScale(scaleX, scaleY, viewSize.width / 2f, viewSize.height / 2f);
        }
        return matrix;
    }
}
