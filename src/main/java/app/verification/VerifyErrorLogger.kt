package app.verification

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 错误回调：交给 onError，再通过 MDLog.e 输出错误日志。
 */
class VerifyErrorLogger(private val onError: (ApiException) -> Unit) : (ApiException) -> Unit {
    /**
     * Writes e.errorMessage at error level; a_2.n hands e on to onError and builds the tag.
     */
    override fun invoke(e: ApiException) {
        MDLog.e(androidx.appcompat.widget.a_2.n(onError, e), e.errorMessage)
    }
}
