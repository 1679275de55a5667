/*
 * Serves as a failure callback that takes an ApiException. onFail is held only so it can be passed
 * to the tag lookup, and the text it logs is errorMessage.
 */
package app.video.detail

import app.client.FailureCallbackTag
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ActionErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {

        // FailureCallbackTag.runAndGetLogTag runs onFail and gives the log tag.
        MDLog.e(FailureCallbackTag.runAndGetLogTag(onFail, apiException), apiException.errorMessage)
    }
}
