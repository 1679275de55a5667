package app.extractor;

import java.lang.reflect.Constructor;

/**
 * Registry of extractors; an extension extractor is loaded through the constructor its
 * ConstructorSource finds by reflection.
 */
public final class ExtractorRegistry {
    public static final class ExtensionHolder {
        public interface ConstructorSource {
            Constructor createConstructor() throws ClassNotFoundException, NoSuchMethodException;
        }
    }
}
