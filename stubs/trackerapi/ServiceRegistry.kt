/* Stand-in for the maker's tracker service registry (no registry serves it): the tracker finds its services by class name here. */
package trackerapi

object ServiceRegistry {
    @JvmStatic
    val services: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
