package ui;

import java.util.HashMap;

/**
 * The userdata class that wraps each Java type for Lua, as the Lua bridges register them; the type
 * converter's default wrapper builds instances of it.
 */
public final class LocaleUtils {
    public static final HashMap<Class, Class> USERDATA_CLASSES = new HashMap<>();

    private LocaleUtils() {
    }
}
