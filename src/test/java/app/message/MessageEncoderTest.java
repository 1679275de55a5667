/*
 * Parses two small messages from protobuf wire bytes through each type's default parser and checks
 * the exact frame MessageEncoder writes for each. Both inputs carry the same two field values, 1
 * and 2, so the two expected frames differ only in their first byte: 3 for the point and 2 for the
 * size.
 */
package app.message;

import static org.junit.Assert.assertArrayEquals;

import app.proto2.Point2;
import app.proto2.Size2;
import org.junit.Test;

/** The hot-reload encoder's short frames carry both numbers of their message. */
public class MessageEncoderTest {
    @Test
    public void pointFrameCarriesXThenY() throws Exception {
        // x = 1, y = 2
        Point2 point = Point2.DEFAULT_INSTANCE.getParserForType().parseFrom(new byte[] {0x08, 0x01, 0x10, 0x02});
        assertArrayEquals(new byte[] {3, 0, 0, 0, 1, 0, 2, 4}, new MessageEncoder().encode(point));
    }

    @Test
    public void sizeFrameCarriesWidthThenHeight() throws Exception {
        // width = 1, height = 2
        Size2 size = Size2.DEFAULT_INSTANCE.getParserForType().parseFrom(new byte[] {0x08, 0x01, 0x10, 0x02});
        assertArrayEquals(new byte[] {2, 0, 0, 0, 1, 0, 2, 4}, new MessageEncoder().encode(size));
    }
}
