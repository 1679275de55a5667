// Stand-in for the media SDK's decoder table (no registry serves it): decoders by the media type key
// the app registers them under.
package decoders;

import java.util.concurrent.ConcurrentHashMap;

import decoder.BaseDecoder;

public final class DecoderRegistry {
    public static final ConcurrentHashMap<String, BaseDecoder> decoders = new ConcurrentHashMap<>();

    private DecoderRegistry() {
    }
}
