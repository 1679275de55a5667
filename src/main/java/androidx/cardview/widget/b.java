package androidx.cardview.widget;

/**
 * Helpers compiled out into one place: i, the effect setters' arithmetic (a - b) * c + d; f, parts of a
 * path appended to a builder.
 */
public final class b {
    private b() {
    }

    public static float i(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /** Appends the three parts to the builder and returns the whole text. */
    public static String f(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    /** A builder holding the five parts one after another, for more to be appended. */
    public static StringBuilder g(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
