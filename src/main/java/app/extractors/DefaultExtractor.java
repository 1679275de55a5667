package app.extractors;

import app.extractor.Extractor;

/**
 * The extractor a factory hands out when no other is asked for.
 */
public final class DefaultExtractor implements Extractor {
}
