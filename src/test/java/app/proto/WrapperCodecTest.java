/*
 * Parses Wrapper messages whose value is one member of a set. Each test checks which member was
 * chosen through getValueCase, or reads the member itself, and compares the re-serialized bytes
 * with the input.
 */
package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WrapperCodecTest {
    @Test
    public void headerMemberRoundTrips() throws Exception {
        // field 1 = 1; field 4 (header) = {kind 2, text "x"}
        byte[] wire = {0x08, 0x01, 0x22, 0x05, 0x08, 0x02, 0x12, 0x01, 'x'};
        Wrapper wrapper = Wrapper.parseFrom(wire);
        assertEquals(Wrapper.ValueCase.HEADER, wrapper.getValueCase());
        assertEquals("x", ((Header) wrapper.value).text_);
        assertArrayEquals(wire, wrapper.toByteArray());
    }

    @Test
    public void repeatedMemberMergesIntoEarlier() throws Exception {
        // Two field-4 records follow each other: the first sets kind to 2, and the second sets
        // text to "x".
        byte[] wire = {0x22, 0x02, 0x08, 0x02, 0x22, 0x03, 0x12, 0x01, 'x'};
        Header header = (Header) Wrapper.parseFrom(wire).value;
        // kind survives the second record, which shows that a repeated member is merged into the
        // earlier one rather than replacing it.
        assertEquals(2, header.kind_);
        assertEquals("x", header.text_);
    }

    @Test
    public void noticeKeepsFieldsItDoesNotName() throws Exception {
        // field 9 (notice) holding field 1 = "hi"
        byte[] wire = {0x4A, 0x04, 0x0A, 0x02, 'h', 'i'};
        Wrapper wrapper = Wrapper.parseFrom(wire);
        assertEquals(Wrapper.ValueCase.NOTICE, wrapper.getValueCase());
        // The notice's inner field comes back unchanged on output, so fields the notice type does
        // not declare are kept through a round trip.
        assertArrayEquals(wire, wrapper.toByteArray());
    }
}
