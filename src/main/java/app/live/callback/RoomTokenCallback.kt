/*
 * Passes a non-null RoomToken to onToken; a null result runs onEmpty instead.
 */
package app.live.callback

import com.normelix.gartalor.local.bean.RoomToken

class RoomTokenCallback(
    private val onEmpty: () -> Unit,
    private val onToken: (RoomToken) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as RoomToken?)?.let(onToken) ?: onEmpty()
    }
}
