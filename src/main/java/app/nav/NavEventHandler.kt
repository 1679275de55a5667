package app.nav

import events.EventHandler
import gotoregistry.GotoRegistry

/**
 * The navigation module's [EventHandler]: the goto dispatcher registry it is handed becomes the
 * one every goto request is served by.
 */
class NavEventHandler : EventHandler {
    override fun onEvent(dispatcherInfo: DispatcherRegistry) {
        GotoRegistry.GotoRegistryInstance.INSTANCE.init(dispatcherInfo)
    }
}
