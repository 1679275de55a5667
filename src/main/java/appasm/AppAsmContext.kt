package appasm

import android.app.Application
import app.router.ComponentRegistry
import app.router.ServiceLocator

/**
 * The module Applications that run inside the app's Application, in the order the generated
 * ComponentRegistry lists them (recorder SDK, monitor, module registry, modules, OAID, one-step
 * auth, DNS, IM): MuaApplication attaches each one to itself (attachBaseContext), forwards
 * configuration and memory calls to them, and start() runs their onCreate. service(type).bind(impl)
 * registers the implementation of a module service interface, which ServiceLocator then hands out.
 */
class AppAsmContext private constructor() {

    val applicationList: List<Application> =
        ComponentRegistry().interceptors.map { it as Application }

    private val services = HashMap<Class<*>, Any>()

    class ServiceBinding<T : Any>(private val owner: AppAsmContext, private val type: Class<T>) {
        fun bind(impl: T) {
            synchronized(owner.services) { owner.services[type] = impl }
            ServiceLocator.register(type, impl)
        }
    }

    companion object {
        private var instance = AppAsmContext()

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
