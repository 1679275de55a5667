/*
 * Logs an ApiException with MDLog.e, passing the exception's errorMessage and whatever
 * ClientCallbacks.invokeAndGetErrorCode returns for onFail and that exception.
 */
package app.feed.callback2

import app.client.ClientCallbacks
import app.comment.feed.NoOpLambda
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ActionErrorToastLogger(
    private val onFail: NoOpLambda,
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        MDLog.e(
            ClientCallbacks.invokeAndGetErrorCode(onFail, exception),
            exception.errorMessage
        )
    }
}
