/*
 * Keeps an ordered list of Entry records and answers two lookups against it: which single
 * transcoder converts one class to another, and which target classes an input class can reach.
 * Both methods are synchronized on the registry. Both treat an assignable pair as needing no
 * conversion. Matching runs isAssignableFrom in both directions, so an entry for a supertype of
 * the input and a subtype of the target still matches, and list order decides which match wins.
 */
package transcode;

import java.util.ArrayList;

/**
 * Contains all registered {@link ResourceTranscoder}s and provides methods for locating transcoders
 * that translate between two types.
 */
public final class TranscoderRegistry {

    /**
     * Holds Entry objects, and every read casts the element back to Entry.
     */
    public final ArrayList entries = new ArrayList<>();

    public synchronized <Data, Transcoded> ResourceTranscoder<Data, Transcoded> getTranscoder(
            Class<Data> dataClazz, Class<Transcoded> transcodedClazz) {
        // No need to transcode if the requested class is the same as the input class.
        if (transcodedClazz.isAssignableFrom(dataClazz)) {
            return (ResourceTranscoder<Data, Transcoded>) UnitTranscoder.get();
        }

        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry<Data, Transcoded> entry = (Entry<Data, Transcoded>) entries.get(i);
            if (entry.dataClass.isAssignableFrom(dataClazz)
                    && transcodedClazz.isAssignableFrom(entry.transcodedClass)) {
                // The first match wins. For example, entries for Bitmap to byte[] and Object to
                // byte[] both match a Bitmap to byte[] request, and whichever was added earlier is
                // returned.
                return entry.transcoder;
            }
        }

        throw new IllegalArgumentException("No transcoder registered to transcode from "
                + dataClazz + " to " + transcodedClazz);
    }

    public synchronized <Data, TResource> ArrayList<Class<TResource>> getTranscodeClasses(
            Class<Data> dataClass, Class<TResource> resourceClass) {
        ArrayList<Class<TResource>> transcodeClasses = new ArrayList<>();
        // As a special case, no transcoding is required if the input and returned resources are the
        // same.
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }

        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry<Data, TResource> entry = (Entry<Data, TResource>) this.entries.get(i);
            // The contains check drops duplicate targets, so two transcoders to byte[] list byte[]
            // only once.
            if (entry.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.transcodedClass)
                    && !transcodeClasses.contains(entry.transcodedClass)) {
                transcodeClasses.add(entry.transcodedClass);
            }
        }
        return transcodeClasses;
    }

    public static final class Entry<Data, Transcoded> {
        public final Class<Data> dataClass;
        public final Class<Transcoded> transcodedClass;
        public final ResourceTranscoder<Data, Transcoded> transcoder;

        public Entry(
                Class<Data> dataClass,
                Class<Transcoded> transcodedClass,
                ResourceTranscoder<Data, Transcoded> transcoder) {
            this.dataClass = dataClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }
    }
}
