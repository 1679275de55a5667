/*
 * Callback with one method that receives a non-null DispatcherRegistry.
 */
package events;

import app.nav.DispatcherRegistry;

import org.jetbrains.annotations.NotNull;

public interface EventHandler {
    void onEvent(@NotNull DispatcherRegistry dispatcherInfo);
}
