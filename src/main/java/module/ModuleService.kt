package module

/** A module's hook for the app's events: told when one happens. */
interface ModuleService {
    fun onEvent()
}
