/*
 * Maps a result of any type to two callbacks. A null result calls onFailure with null, and any
 * other value calls onSuccess without looking at the value.
 */
package app.live.callback

import com.normelix.gartalor.live.LiveRoomApiErrorHandler
import com.normelix.gartalor.live.LiveRoomEmptyAction

internal class ApiResultCallbackFour(
    private val onSuccess: LiveRoomEmptyAction,
    private val onFailure: LiveRoomApiErrorHandler,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            null -> onFailure(null)
            else -> onSuccess()
        }
    }
}
