// String-building helpers of the shrunk build (an optimizer's merged class, not a library of its own):
// each joins its parts as text, as string concatenation does.
package android.support.v4.media.session;

public final class a_2 {
    private a_2() {
    }

    public static String e(String prefix, int value) {
        return prefix + value;
    }

    public static String f(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
