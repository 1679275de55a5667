package app.video.detail

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * ApiException error logger for feed actions.
 * Logs the error message under the tag built from onFailure and the exception.
 */
internal class FeedErrorLogger(
    private val onFailure: () -> Unit
) : (ApiException) -> Unit {
    /**
     * onFailure goes to invokeAndGetErrorCode rather than being called here; the returned value
     * becomes the log tag.
     */
    override fun invoke(e: ApiException) {
        val error = ClientCallbacks.invokeAndGetErrorCode(onFailure, e)
        MDLog.e(error, e.errorMessage)
    }
}
