package androidx.datastore.preferences.protobuf;

/**
 * String building and arithmetic helpers shared by the app's exceptions, messages and encoders.
 */
public final class e_2 {
    private e_2() {
    }

    /** A new builder that starts with the text given. */
    public static StringBuilder d(String start) {
        return new StringBuilder(start);
    }

    /** a * b / c + d in long arithmetic, e.g. a frame's presentation time in microseconds. */
    public static long b(int a, int b, int c, int d) {
        return (long) a * b / c + d;
    }
}
