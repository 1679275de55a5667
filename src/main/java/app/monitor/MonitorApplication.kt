package app.monitor

import android.app.Application
import app.router.ServiceLocator

/**
 * The monitor module's Application, one of the module Applications that ComponentRegistry lists:
 * once started it runs the monitor [Task] that the app registered for the module.
 */
class MonitorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ServiceLocator.get(Task::class.java).execute()
    }
}
