package chunk;

/**
 * The fcTL chunk of an animated PNG frame: its region, its delay as delayNum/delayDen seconds,
 * and how the region is disposed of (0 none, 1 background, 2 previous) and blended.
 */
public class ApngFrameControl extends PngChunk {
    public final int sequence;
    public final int width;
    public final int height;
    public final int xOffset;
    public final int yOffset;
    public final int delayNum;
    public final int delayDen;
    public final byte disposeOp;
    public final byte blendOp;

    public ApngFrameControl(String id, byte[] data) {
        super(id, data);
        sequence = readInt(data, 0);
        width = readInt(data, 4);
        height = readInt(data, 8);
        xOffset = readInt(data, 12);
        yOffset = readInt(data, 16);
        delayNum = readShort(data, 20);
        // A zero denominator means hundredths of a second.
        int den = readShort(data, 22);
        delayDen = den == 0 ? 100 : den;
        disposeOp = data[24];
        blendOp = data[25];
    }
}
