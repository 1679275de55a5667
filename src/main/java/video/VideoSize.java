/*
 * Holds a mutable frame size in pixels; toString joins width and height with an x, so 1280 by 720
 * prints as 1280x720.
 */
package video;

/**
 * A video frame size in pixels.
 */
public final class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
