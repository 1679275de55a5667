package androidx.datastore.preferences.protobuf;

/**
 * String joining helper: the two parts one after the other.
 */
public final class f_2 {
    private f_2() {
    }

    public static String d(String first, String second) {
        return first + second;
    }
}
