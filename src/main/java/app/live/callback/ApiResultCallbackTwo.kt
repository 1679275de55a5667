/*
 * Invokes onSuccess for any non-null result without inspecting it. When the result is null, it
 * passes null to onFailure.
 */
package app.live.callback

import app.livechat.ApiErrorSilentHandler
import app.livechat.DismissAfterAction

internal class ApiResultCallbackTwo(
    private val onSuccess: DismissAfterAction,
    private val onFailure: ApiErrorSilentHandler,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            null -> onFailure(null)
            else -> onSuccess()
        }
    }
}
