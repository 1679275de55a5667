/* Stand-in for the maker's crash monitor SDK (no registry serves it): a caught error that the app reports is
   logged, as the monitor logs an uncaught one. */
package crash

import android.util.Log

fun reportError(error: Throwable) {
    Log.e("CrashMonitor", "reported error", error)
}
