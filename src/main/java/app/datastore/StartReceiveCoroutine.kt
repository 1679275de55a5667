/*
 * Drains the channel in a loop, saving each non-empty batch and continuing after a failed save; a
 * failure outside a save ends the loop, and the finally block always closes the channel.
 */
package app.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal suspend fun DataStoreStorage.startReceiveCoroutine(
    scope: CoroutineScope
) {
    try {
        while (true) {
            if (scope.coroutineContext[Job]?.isActive == false) return
            val list = channel.receive()
            if (list.isNotEmpty()) {
                try {
                    saveAll(list)
                }
                catch (e: Exception) {
                    reportError("saveinner", e)
                }
            }
        }
    }
    catch (e: Exception) {
        reportError("savechannel", e)
    }
    finally {
        closeChannel()
    }
}
