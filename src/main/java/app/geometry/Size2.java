package app.geometry;

/**
 * A width and a height in pixels: a camera preview, picture, render or encode size. (app.proto2.Size2
 * is the wire message of the same two values.)
 */
public class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
