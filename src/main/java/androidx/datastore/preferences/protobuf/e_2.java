package androidx.datastore.preferences.protobuf;

/**
 * String building helper shared by the app's exceptions and messages.
 */
public final class e_2 {
    private e_2() {
    }

    /** A new builder that starts with the text given. */
    public static StringBuilder d(String start) {
        return new StringBuilder(start);
    }
}
