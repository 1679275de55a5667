package app.media.codec;

/**
 * A decoder on the device, by its codec name (software decoders' names start with "OMX.google").
 */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
