package app.extractor;

import android.net.Uri;

import app.parser.ParserOptions;

import java.util.Map;

/**
 * Builds the extractors to try on a media uri; withConfig and withFlag return the factory so
 * calls can be chained.
 */
public interface ExtractorFactory {
    ExtractorFactory withConfig(ParserOptions.ExtractorConfig config);

    ExtractorFactory withFlag(boolean flag);

    Extractor[] createExtractors(Uri uri, Map headers);
}
