package androidx.datastore.preferences.protobuf;

/**
 * String building helpers shared by the app's loggers and file namers.
 */
public final class a1_2 {
    private a1_2() {
    }

    /** Appends the value and the tail to the builder and returns the whole text. */
    public static String f(StringBuilder sb, long value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    /** Appends the current time in ms and the suffix, e.g. "1700000000000.mp4" for a new file. */
    public static String g(StringBuilder sb, String suffix) {
        sb.append(System.currentTimeMillis());
        sb.append(suffix);
        return sb.toString();
    }
}
