package util;

/**
 * String checks shared by the app: null counts as empty, and blank means empty or only whitespace.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        return isEmpty(str) || str.toString().trim().length() == 0;
    }
}
