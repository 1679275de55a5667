package app.video.detail

import app.client.FailureCallbackTag
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class CommentListErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // Logs the server message; onFail is only an argument to FailureCallbackTag.h.
        MDLog.e(FailureCallbackTag.h(onFail, apiException), apiException.errorMessage)
    }
}
