package appasm

import android.app.Application
import app.auth.AuthApplication
import app.net.GartalorApplication
import app.router.ServiceLocator
import app.startup.App
import oaid2.OaidApplication

/**
 * The module Applications that run inside the app's Application: MuaApplication attaches each one
 * to itself (attachBaseContext), forwards configuration and memory calls to them, and start() runs
 * their onCreate (DNS, module registry, one-step auth config, OAID). service(type).bind(impl)
 * registers the implementation of a module service interface, which ServiceLocator then hands out.
 */
class AppAsmContext private constructor() {

    val applicationList: List<Application> =
        listOf(GartalorApplication(), App(), AuthApplication(), OaidApplication())

    private val services = HashMap<Class<*>, Any>()

    class ServiceBinding<T : Any>(private val owner: AppAsmContext, private val type: Class<T>) {
        fun bind(impl: T) {
            synchronized(owner.services) { owner.services[type] = impl }
            ServiceLocator.register(type, impl)
        }
    }

    companion object {
        private val instance = AppAsmContext()

        @JvmStatic
        fun get(): AppAsmContext = instance

        @JvmStatic
        fun start() {
            for (application in instance.applicationList) {
                application.onCreate()
            }
        }

        @JvmStatic
        fun <T : Any> service(type: Class<T>): ServiceBinding<T> = ServiceBinding(instance, type)
    }
}
