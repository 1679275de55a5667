/*
 * Passes onFailure and the error to ClientCallbacks.invokeAndGetErrorCode and logs the error
 * message under the code it returns.
 */
package app.mention2

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class SearchErrorHandler(
    private val onFailure: () -> Unit,
) : Function1<ApiException, Unit> {
    override fun invoke(error: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFailure, error), error.errorMessage)
    }
}
