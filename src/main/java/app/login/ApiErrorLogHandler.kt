/*
 * Logs an API failure by passing the failure callback and the exception to
 * ClientCallbacks.invokeAndGetErrorCode, then using its result as the log tag for the error
 * message.
 */
package app.login

import app.client.ClientCallbacks
import app.ui.callback.AvatarLoadFailToast
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLogHandler(
    private val onFailure: AvatarLoadFailToast
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFailure, error), error.errorMessage)
    }
}
