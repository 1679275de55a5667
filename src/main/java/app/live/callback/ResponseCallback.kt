/*
 * Runs onSuccess for any non-null ApiResponse, whatever its ec, and runs onFailure only for null.
 */
package app.live.callback

import com.normelix.gartalor.net.ApiResponse

class ResponseCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as ApiResponse<*>?)?.let { onSuccess() } ?: onFailure()
    }
}
