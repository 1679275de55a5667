package androidx.appcompat.widget;

/**
 * The API error loggers' step: hands the error on to the failure callback that the logger wraps (a
 * callback of no argument is just run), and gives the log tag that names them both,
 * e.g. "ProfileViewModel$load$1/ApiException".
 */
public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings("unchecked")
    public static String n(Object callback, Object error) {
        if (callback instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1<Object, ?>) callback).invoke(error);
        } else if (callback instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0<?>) callback).invoke();
        }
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
