package androidx.media;

/**
 * String joining helper: the three parts one after the other (paths, keys, messages).
 */
public final class a_2 {
    private a_2() {
    }

    public static String h(Object first, String second, Object third) {
        return String.valueOf(first) + second + third;
    }
}
