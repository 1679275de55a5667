package androidx.databinding;

import java.util.HashMap;
import java.util.Map;

/**
 * String and map building helpers shared by the binding mapper and the app's loggers.
 */
public final class g_2 {
    private g_2() {
    }

    /** The prefix followed by the value, e.g. "Received: " and "x" give "Received: x". */
    public static String h(String prefix, Object value) {
        return prefix + value;
    }

    /** The four parts joined in order. */
    public static String i(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** Appends the value and the tail to the builder and returns the whole text. */
    public static String j(StringBuilder sb, String value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    /** A new mutable map holding the one entry given. */
    public static Map<String, String> l(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
