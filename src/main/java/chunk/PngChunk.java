package chunk;

/**
 * One chunk of a PNG file: its four-letter type and its data. acTL and fcTL chunks are read into
 * their APNG control classes.
 */
public class PngChunk {
    public final String id;
    public final byte[] data;

    public PngChunk(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public static PngChunk create(String id, byte[] data) {
        if ("acTL".equals(id) && data.length >= 8) {
            return new ApngAnimationControl(id, data);
        }
        if ("fcTL".equals(id) && data.length >= 26) {
            return new ApngFrameControl(id, data);
        }
        return new PngChunk(id, data);
    }

    static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    static int readShort(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }
}
