/*
 * Works like ActionErrorToastLogger but takes a NoOpCallback: logs errorMessage with MDLog.e
 * beside the value invokeAndGetErrorCode returns for onFail and the exception.
 */
package app.feed.callback2

import app.client.ClientCallbacks
import app.comment.feed.NoOpCallback
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class DeleteErrorLogger(
    private val onFail: NoOpCallback,
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        MDLog.e(
            ClientCallbacks.invokeAndGetErrorCode(onFail, exception),
            exception.errorMessage
        )
    }
}
