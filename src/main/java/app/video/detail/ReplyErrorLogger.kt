package app.video.detail

import app.client.FailureCallbackTag
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 接口错误回调：执行 onFail，打印错误日志
 */
class ReplyErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // Logs the error message; FailureCallbackTag.runAndGetLogTag runs onFail and gives the tag.
        MDLog.e(FailureCallbackTag.runAndGetLogTag(onFail, apiException), apiException.errorMessage)
    }
}
