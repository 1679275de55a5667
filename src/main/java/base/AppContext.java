package base;

import android.app.Application;
import android.content.Context;

/**
 * The running application, set by the Application's onCreate, for code that has no context of its own.
 */
public final class AppContext {
    public static Application app;
    public static Context context;

    private AppContext() {
    }

    /** The context set last: the one given to context, else the application. */
    public static Context getContext() {
        return context != null ? context : app;
    }
}
