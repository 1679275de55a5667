/*
 * Logs an ApiException with MDLog.e, using the value invokeAndGetErrorCode returns for the onError
 * callback and the exception.
 */
package app.setting

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

internal class ApiErrorHandler(
    private val onError: Function0<Unit>
) : Function1<ApiException, Unit> {

    override fun invoke(throwable: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onError, throwable), throwable.errorMessage)
    }
}
