/*
 * Logs an ApiException's message as an error, tagged with whatever
 * ClientCallbacks.invokeAndGetErrorCode returns for the provider and exception.
 */
package app.search.ui

import com.galravan.mdlog.MDLog
import app.client.ClientCallbacks
import com.normelix.gartalor.net.ApiException

class ErrorLogHandler(private val errorTagProvider: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(errorTagProvider, e), e.errorMessage)
    }
}
