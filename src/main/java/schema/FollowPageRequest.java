package schema;

import java.nio.ByteBuffer;

import flatbuffer.FlatBufferTable;

/**
 * Readers of the Justice config schema (Entire.bin).
 */
public final class FollowPageRequest {
    private FollowPageRequest() {
    }

    /**
     * A vector of tables: length elements of elementSize bytes from vector, each an offset to a
     * table relative to its own position.
     */
    public static final class TableVector {
        public ByteBuffer bb;
        public int vector;
        public int length;
        public int elementSize;

        public FlatBufferTable get(int i) {
            int pos = vector + i * elementSize;
            FlatBufferTable table = new FlatBufferTable();
            table.init(pos + bb.getInt(pos), bb);
            return table;
        }
    }
}
