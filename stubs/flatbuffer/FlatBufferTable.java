// Stand-in for the FlatBuffers runtime's table reader (com.google.flatbuffers.Table, whose buffer
// fields the project's readers touch directly, which the library keeps protected): a table at
// bb_pos in a little-endian buffer, its vtable lookups and its strings.
package flatbuffer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FlatBufferTable {
    public ByteBuffer bb;
    public int bb_pos;

    public void init(int pos, ByteBuffer buffer) {
        this.bb = buffer;
        this.bb_pos = pos;
    }

    /** The offset of the field at vtable slot vtableOffset from the table start, 0 when absent. */
    public int __offset(int vtableOffset) {
        int vtable = bb_pos - bb.getInt(bb_pos);
        return vtableOffset < bb.getShort(vtable) ? bb.getShort(vtable + vtableOffset) : 0;
    }

    /** The string whose offset is stored at offset: length-prefixed UTF-8. */
    public String __string(int offset) {
        offset += bb.getInt(offset);
        int length = bb.getInt(offset);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = bb.get(offset + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
