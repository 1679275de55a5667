package video.filter;

/**
 * Quad coordinates of the GL texture filters: the full-screen vertex quad drawn as a triangle strip,
 * and the texture coordinates that go with it.
 */
public final class CommentPanelController {
    /** x,y of the four corners: bottom left, bottom right, top left, top right. */
    public static final float[] DEFAULT_TEXTURE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    private CommentPanelController() {
    }

    /**
     * A new array of texture coordinates for the quad's corners; flipVertical turns the image upside
     * down (GL textures start at the bottom row, bitmaps and camera frames at the top).
     */
    public static float[] SheetPadding(boolean flipVertical) {
        if (flipVertical) {
            return new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        }
        return new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    }
}
