// Stand-in for the initializer of the maker's module SDKs (appbase; no registry serves it): it keeps
// the module Application the host attached.
package appbase;

import android.app.Application;

public final class AppInitializer {
    private static volatile Application application;

    private AppInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }
}
