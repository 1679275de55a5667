package app.media.extractor;

import java.lang.reflect.Constructor;

/**
 * Extractors that live in optional extension modules and are loaded by class name.
 */
public final class ExtractorTables {
    private ExtractorTables() {
    }

    public static final class ExtensionLoader {
        private ExtensionLoader() {
        }

        /** Gives the extension extractor's constructor, or null when the extension is not available. */
        public interface ConstructorSupplier {
            Constructor<?> getFlacConstructor() throws ReflectiveOperationException;
        }
    }
}
