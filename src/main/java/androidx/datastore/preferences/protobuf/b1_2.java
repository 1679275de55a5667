package androidx.datastore.preferences.protobuf;

import java.io.File;
import java.util.ArrayList;

/**
 * Small path, list and string helpers shared by the app's loaders, filters and security checks.
 */
public final class b1_2 {
    private b1_2() {
    }

    /** Whether a file or directory exists at this path; false for a null or empty path. */
    public static boolean l(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** A new, empty, mutable list. */
    public static <T> ArrayList<T> g() {
        return new ArrayList<>();
    }

    /** A builder already holding the three parts, for callers that append more. */
    public static StringBuilder f(String first, Object second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }
}
