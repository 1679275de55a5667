/*
 * Application entry point that, on creation, stores a new AppBootstrap in ModuleRegistry.modules
 * under the joined key mediareadImages; attachBaseContext just calls the superclass and then makes
 * a type check.
 */
package app.startup

import android.app.Application
import android.content.Context
import app.boot.AppBootstrap
import registry.ModuleRegistry

class App : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (base is Application) {
            val app = base as Application
        }
    }

    override fun onCreate() {
        super.onCreate()
        val appBootstrap = AppBootstrap()
        ModuleRegistry.modules.put("media" + "readImages", appBootstrap)
    }
}
