package app.log;

import android.util.Log;

/**
 * The app's shared logger: one instance, messages under defaultTag unless a tag is given,
 * written to android.util.Log.
 */
public final class TagLogger {
    private static final TagLogger INSTANCE = new TagLogger("Gartalor");

    public final String defaultTag;

    private TagLogger(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public static TagLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void logDebug(String message) {
        Log.d(defaultTag, String.valueOf(message));
    }

    public void info(String message) {
        Log.i(defaultTag, String.valueOf(message));
    }

    public void logError(Throwable e) {
        Log.e(defaultTag, String.valueOf(e), e);
    }
}
