package chunk;

/**
 * The acTL chunk of an animated PNG: how many frames it has and how many times it plays (0 for
 * endless).
 */
public class ApngAnimationControl extends PngChunk {
    public final int numFrames;
    public final int numPlays;

    public ApngAnimationControl(String id, byte[] data) {
        super(id, data);
        numFrames = readInt(data, 0);
        numPlays = readInt(data, 4);
    }
}
