package app.video.detail

import app.client.FailureCallbackTag
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 接口错误回调
 */
class CommentPostErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    /**
     * Logs the failure message; FailureCallbackTag.runAndGetLogTag runs onFail and gives the tag.
     */
    override fun invoke(apiException: ApiException) {
        MDLog.e(FailureCallbackTag.runAndGetLogTag(onFail, apiException), apiException.errorMessage)
    }

}
