package registry

/** The module objects the module Applications register at start, by name. */
object ModuleRegistry {
    @JvmField
    val modules = HashMap<String, Any>()
}
