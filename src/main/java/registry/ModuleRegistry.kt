package registry

/**
 * Named module instances that the application puts in at start-up, for code that looks a module
 * up by its name (for example "mediareadImages").
 */
object ModuleRegistry {
    @JvmField
    val modules = HashMap<String, Any>()
}
