// Stand-in for the base class of the maker's module SDKs (appbase; no registry serves it): a module
// Application that the host app attaches to its own context and whose onCreate it runs.
package appbase;

import android.app.Application;

public class BaseApplication extends Application {
}
