package png;

import java.util.ArrayList;
import java.util.List;

import chunk.PngChunk;

/**
 * The chunks read from a PNG file so far, in file order, and how many were read.
 */
public class PngChunkList {
    public static final class Group {
        public final List<PngChunk> list = new ArrayList<>();
    }

    public final Group chunks = new Group();
    public int readCount;

    public final void add(PngChunk chunk) {
        chunks.list.add(chunk);
        readCount++;
    }
}
