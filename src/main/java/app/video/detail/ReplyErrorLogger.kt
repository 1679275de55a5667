package app.video.detail

import app.client.d_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 接口错误回调，打印错误日志
 */
class ReplyErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // Logs the error message; onFail is passed to d_2.h, not invoked here.
        MDLog.e(d_2.h(onFail, apiException), apiException.errorMessage)
    }
}
