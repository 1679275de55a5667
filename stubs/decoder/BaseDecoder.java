// Plain stand-in for the base of the media SDK's metadata decoders (no registry serves it): what a
// decoder registered in decoders.DecoderRegistry is.
package decoder;

public abstract class BaseDecoder {
}
