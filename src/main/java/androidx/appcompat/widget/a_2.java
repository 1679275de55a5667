package androidx.appcompat.widget;

/**
 * Log tag helper of the API error loggers: names the failure callback and the error that reached it,
 * e.g. "ProfileViewModel$load$1/ApiException".
 */
public final class a_2 {
    private a_2() {
    }

    public static String n(Object callback, Object error) {
        String owner = callback == null ? "null" : callback.getClass().getName();
        int dot = owner.lastIndexOf('.');
        if (dot >= 0) {
            owner = owner.substring(dot + 1);
        }
        String kind = error == null ? "null" : error.getClass().getSimpleName();
        return owner + "/" + kind;
    }

    /** first followed by second, as one string. */
    public static String k(String first, String second) {
        return first + second;
    }
}
