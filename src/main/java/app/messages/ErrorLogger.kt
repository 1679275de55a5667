/*
 * Handles an ApiException by calling retry, then logging its code and message through MDLog.e.
 * Retry runs first because it is called while the first argument is being built.
 */
package app.messages

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ErrorLogger(private val retry: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        MDLog.e(invokeAndGetErrorCode(retry, exception), exception.errorMessage)
    }

    private fun invokeAndGetErrorCode(retry: () -> Unit, exception: ApiException): String {
        retry()
        return exception.errorCode.toString()
    }

}
