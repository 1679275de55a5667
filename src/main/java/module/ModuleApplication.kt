package module

import android.app.Application
import android.content.Context
import app.router.ServiceLocator

/**
 * The module Application of the app's feature modules, one of those ComponentRegistry lists: once
 * started it tells the app's [ModuleService] that the app has started.
 */
class ModuleApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The base context is normally not an Application, so this instance is used instead.
        application = base as? Application ?: this
    }

    override fun onCreate() {
        super.onCreate()
        ServiceLocator.get(ModuleService::class.java).onEvent()
    }

    companion object {
        @JvmField
        @Volatile
        var application: Application? = null
    }
}
