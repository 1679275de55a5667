package app.router

import java.util.function.Supplier

/**
 * Hands out one shared instance per service interface: the class that ComponentRegistry maps the
 * interface to (see its typeToRoute), made with its no-argument constructor on first use. A
 * concrete class that the registry does not name is made and kept the same way. The registry is
 * looked up by name, as the router's generated table is.
 */
object ServiceLocator {
    private const val REGISTRY = "app.router.ComponentRegistry"
    private val instances = HashMap<Class<*>, Any>()
    private var routes: Map<*, *>? = null

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(service: Class<T>): T = synchronized(this) {
        instances.getOrPut(service) { implementationOf(service).getDeclaredConstructor().newInstance() } as T
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T = get(service)

    /** Makes [impl] the instance handed out for [service] (a module service the app implements). */
    @JvmStatic
    fun <T : Any> register(service: Class<T>, impl: T) {
        synchronized(this) { instances[service] = impl }
    }

    inline fun <reified T> get(): T = get(T::class.java)

    /** A handle that looks the service up when get() is called on it. */
    @JvmStatic
    fun <T> of(service: Class<T>): Supplier<T> = Supplier { get(service) }

    private fun implementationOf(service: Class<*>): Class<*> {
        val mapping = registryRoutes()[service] as? ClassMapping<*>
        if (mapping != null) return mapping.type
        if (service.isInterface || java.lang.reflect.Modifier.isAbstract(service.modifiers)) {
            throw IllegalStateException("No implementation registered for " + service.name)
        }
        return service
    }

    private fun registryRoutes(): Map<*, *> {
        routes?.let { return it }
        val loaded = try {
            val registry = Class.forName(REGISTRY).getDeclaredConstructor().newInstance()
            registry.javaClass.getField("typeToRoute").get(registry) as Map<*, *>
        } catch (e: ReflectiveOperationException) {
            emptyMap<Any, Any>()
        } catch (e: LinkageError) {
            emptyMap<Any, Any>()
        }
        routes = loaded
        return loaded
    }
}
