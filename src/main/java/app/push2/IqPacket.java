package app.push2;

/**
 * An iq written by this side to be sent back over the stream.
 */
public class IqPacket extends Iq {
}
