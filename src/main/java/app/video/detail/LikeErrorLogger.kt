/*
 * Logs an ApiException's errorMessage via MDLog.e, under the tag that
 * FailureCallbackTag.runAndGetLogTag returns when given onFail.
 */
package app.video.detail

import app.client.FailureCallbackTag
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LikeErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {

        MDLog.e(FailureCallbackTag.runAndGetLogTag(onFail, apiException), apiException.errorMessage)
    }
}
