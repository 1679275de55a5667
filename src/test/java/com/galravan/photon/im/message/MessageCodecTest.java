/*
 * Round-trips protobuf messages through their parsers and toByteArray. An audio message keeps its
 * fields, a message ack reads a packed repeated field and writes it back unpacked, and a packet
 * parses into its oneof case and writes the same bytes back.
 */
package com.galravan.photon.im.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageCodecTest {

    @Test
    public void audioMessageSurvivesRoundTrip() throws Exception {
        AudioMessage sent = AudioMessage.newBuilder().setUrl("https://files.local/a.aac").setAudioTime(4200L).build();

        AudioMessage read = AudioMessage.parser().parseFrom(sent.toByteArray());

        assertEquals("https://files.local/a.aac", read.url_);
        assertEquals(4200L, read.audioTime_);
    }

    @Test
    public void packedDataTypesAreReadAndWrittenBackUnpacked() throws Exception {
        // field 1 "a", then field 6 packed (tag 50) holding 3 and 4
        byte[] packed = {10, 1, 'a', 50, 2, 3, 4};

        MessageAck ack = MessageAck.parser().parseFrom(packed);

        // Only the repeated field's encoding changes on output; field 1 is written back as it was
        // read.
        assertArrayEquals(new byte[] {10, 1, 'a', 48, 3, 48, 4}, ack.toByteArray());
    }

    @Test
    public void disconnectPacketKeepsItsPayloadFields() throws Exception {
        // field 4 (tag 34) holding field 1 = 7, then lv (field 102) = 5
        byte[] wire = {34, 2, 8, 7, (byte) 176, 6, 5};

        Packet packet = Packet.parseFromBytes(wire);

        assertEquals(4, packet.dataCase_);
        assertArrayEquals(wire, packet.toByteArray());
    }
}
