package app.share;

/**
 * Final subclass with an empty body; all its behavior is inherited unchanged.
 */
public final class MetadataDecoderZeta extends dv.n_2 {
}
