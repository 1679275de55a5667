package app.monitor

import android.app.Application
import android.content.Context
import app.router.ServiceLocator

/**
 * The monitor module's Application, one of the module Applications that ComponentRegistry lists:
 * once started it runs the monitor [Task] that the app registered for the module.
 */
class MonitorApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The base context is normally not an Application, so this instance is used instead.
        application = base as? Application ?: this
    }

    override fun onCreate() {
        super.onCreate()
        ServiceLocator.get(Task::class.java).execute()
    }

    companion object {
        @JvmField
        @Volatile
        var application: Application? = null
    }
}
