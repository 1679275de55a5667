package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Converts a resource of one type into a resource of another type.
 *
 * @param <Data>       The type of the resource to convert.
 * @param <Transcoded> The type of the resource produced.
 * @see TranscoderRegistry
 */
public interface ResourceTranscoder<Data, Transcoded> {
    /**
     * Converts <code>toTranscode</code> into a resource of the transcoded type.
     *
     * @param options grabbed from request.
     */
    Resource<Transcoded> transcode(Resource<Data> toTranscode, Options options);
}
