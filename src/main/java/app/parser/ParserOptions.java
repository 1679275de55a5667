package app.parser;

/**
 * Parser options; an ExtractorConfig is handed to ExtractorFactory.withConfig.
 */
public interface ParserOptions {
    interface ExtractorConfig {
    }
}
