/*
 * Treats any non-null ApiResponse as success and runs the KickUserToast callback, otherwise it
 * runs EmptyCallback; the response's ec and data are never inspected, and a non-ApiResponse value
 * throws.
 */
package app.live.callback

import app.livechat.EmptyCallback
import app.livechat.KickUserToast
import com.normelix.gartalor.net.ApiResponse

class ResponseDispatchCallback(
    private val onSuccess: KickUserToast,
    private val onFail: EmptyCallback,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 as ApiResponse<*>? != null) {
            onSuccess()
        } else {
            onFail()
        }
    }
}
