/*
 * Error callback for sending a comment: passes the action and ApiException to
 * ClientCallbacks.invokeAndGetErrorCode and logs that result with errorMessage.
 */
package app.videocomment

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class SendCommentErrorLogger(private val action: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(p1: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(action, p1), p1.errorMessage)
    }

}
