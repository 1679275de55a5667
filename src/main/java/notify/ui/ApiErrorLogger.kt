/*
 * Logs the exception's errorMessage through MDLog.e, using as first argument what
 * ClientCallbacks.invokeAndGetErrorCode returns for onFailure and the exception.
 */
package notify.ui

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLogger(private val onFailure: () -> Unit) : Function1<ApiException, Unit> {
	override fun invoke(apiException: ApiException) {
		MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFailure, apiException), apiException.errorMessage)
	}

}
