package module

import android.app.Application
import app.router.ServiceLocator

/**
 * The module Application of the app's feature modules, one of those ComponentRegistry lists: once
 * started it tells the app's [ModuleService] that the app has started.
 */
class ModuleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ServiceLocator.get(ModuleService::class.java).onEvent()
    }
}
