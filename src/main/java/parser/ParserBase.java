package parser;

/**
 * Base of the frame decoders: parsePackets takes the bytes gathered so far, hands every whole
 * frame on and returns the bytes of an unfinished frame (null when nothing is left over).
 */
public abstract class ParserBase {
    public abstract byte[] parsePackets(byte[] res) throws Exception;
}
