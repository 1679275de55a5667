/* Stand-in for the maker's crash monitor SDK (no registry serves it): once installed and started, it logs an uncaught
   exception with the process name and hands it on to the handler that was there before. */
package crash

import android.app.Application
import android.util.Log

object CrashMonitor {
    private var app: Application? = null
    private var started = false

    @JvmStatic
    fun install(application: Application) {
        if (app != null) return
        app = application
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            if (started) Log.e("CrashMonitor", "crash in ${application.packageName} on ${thread.name}", error)
            previous?.uncaughtException(thread, error)
        }
    }

    @JvmStatic
    fun start() {
        started = true
    }
}
