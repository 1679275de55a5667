package app.push2;

/**
 * Where the parser hands packets that must go back to the server at once.
 */
public interface PacketSink {
    void send(IqPacket packet);
}
