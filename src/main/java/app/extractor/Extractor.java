package app.extractor;

/**
 * A media container extractor, as built by an ExtractorFactory or loaded by class name
 * (e.g. androidx.media3.decoder.midi.MidiExtractor).
 */
public interface Extractor {
}
