package app.video.detail

import app.client.FailureCallbackTag
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ListErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // FailureCallbackTag.runAndGetLogTag runs onFail and gives the log tag; the message is logged.
        MDLog.e(FailureCallbackTag.runAndGetLogTag(onFail, apiException), apiException.errorMessage)
    }
}
