/*
 * Round-trips protobuf wire bytes through generated message classes, reads their fields directly
 * and checks that re-serialization reproduces the bytes exactly.
 */
package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.proto2.Point2;
import org.junit.Test;

public class Settings2CodecTest {
    @Test
    public void mapEntriesRoundTrip() throws Exception {
        // field 1 = 5; field 2 = one entry {"a": 7}
        byte[] wire = {0x08, 0x05, 0x12, 0x05, 0x0A, 0x01, 'a', 0x10, 0x07};
        Settings2 settings = Settings2.defaultParser().parseFrom(wire);
        assertEquals(5, settings.version_);
        assertEquals(Integer.valueOf(7), settings.entries_.get("a"));
        // An exact byte match requires fields to be written in field-number order and the map
        // entry to be written as key, then value.
        assertArrayEquals(wire, settings.toByteArray());
    }

    @Test
    public void zeroValueIsNotWritten() throws Exception {
        byte[] wire = {0x08, 0x00, 0x10, 0x03};
        Point2 point = Point2.DEFAULT_INSTANCE.getParserForType().parseFrom(wire);
        assertEquals(3, point.y_);
        // Field 1 held the default 0, so only the field-2 pair is written back.
        assertArrayEquals(new byte[] {0x10, 0x03}, point.toByteArray());
    }
}
