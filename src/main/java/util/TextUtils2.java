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

    /**
     * Whether a link's host names a web site: a domain name or an address, which has a dot
     * ("example.com", "10.0.2.2"). The app's own links have single-word hosts such as "tab".
     */
    public static boolean isWebHost(String host) {
        return !isBlank(host) && host.contains(".");
    }
}
