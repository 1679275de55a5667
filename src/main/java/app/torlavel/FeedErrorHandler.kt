/*
 * Error callback for feed requests. It hands the retry action and the exception to
 * ClientCallbacks, then logs the returned code with the exception's message.
 */
package app.torlavel

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class FeedErrorHandler(
    private val retry: () -> Unit,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        val invokeAndGetErrorCode = ClientCallbacks.invokeAndGetErrorCode(retry, it)
        MDLog.e(invokeAndGetErrorCode, it.errorMessage)
    }
}
