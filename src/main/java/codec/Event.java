package codec;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of the frame encoders: encode turns one message into the bytes of its frame (null when it
 * makes none). version is the frame format the encoder writes.
 */
public abstract class Event {
    public final int version;

    public Event(int version) {
        this.version = version;
    }

    public abstract byte[] encode(GeneratedMessageLite message);

    /** The value as 4 bytes, high byte first, as the frame header holds it. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
