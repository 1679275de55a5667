/*
 * Invokes onSuccess for any non-null result, ignoring its value. When the result is null, it
 * passes null to the ApiErrorReportHandler.
 */
package app.live.callback

import app.livechat.ApiErrorReportHandler
import app.livechat.TraceAction

internal class ApiResultCallbackThree(
    private val onSuccess: TraceAction,
    private val onFailure: ApiErrorReportHandler,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            null -> onFailure(null)
            else -> onSuccess()
        }
    }
}
