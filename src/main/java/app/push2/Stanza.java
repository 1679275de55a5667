package app.push2;

/**
 * Turns the bytes of one stream element into a packet.
 */
public interface Stanza {
    ParseResult parseStanza(byte[] bytes, PacketSink packetSink);
}
