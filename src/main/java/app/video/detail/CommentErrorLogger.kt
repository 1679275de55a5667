package app.video.detail

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.video.comment.EmptyFailureAction

/**
 * ApiException error logger for comment deletion.
 * Logs the error message under the tag built from onFailure and the exception.
 */
internal class CommentErrorLogger(
    private val onFailure: EmptyFailureAction
) : (ApiException) -> Unit {
    /**
     * onFailure is handed to invokeAndGetErrorCode rather than called here; its returned value
     * becomes the log tag.
     */
    override fun invoke(e: ApiException) {
        val error = ClientCallbacks.invokeAndGetErrorCode(onFailure, e)
        MDLog.e(error, e.errorMessage)
    }
}
