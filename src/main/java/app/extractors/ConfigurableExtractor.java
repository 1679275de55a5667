package app.extractors;

import app.extractor.Extractor;

/**
 * An extractor built with option flags (0 for the defaults), as ActionHandler's factory hands it
 * out.
 */
public final class ConfigurableExtractor implements Extractor {
    public final int flags;

    public ConfigurableExtractor(int flags) {
        this.flags = flags;
    }
}
