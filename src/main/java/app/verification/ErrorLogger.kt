package app.verification

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * API 失败时的错误日志打印。
 */
class ErrorLogger(private val onError: (ApiException) -> Unit) : (ApiException) -> Unit {
    /**
     * Writes e.errorMessage at error level; a_2.n hands e on to onError and builds the tag.
     */
    override fun invoke(e: ApiException) {
        MDLog.e(androidx.appcompat.widget.a_2.n(onError, e), e.errorMessage)
    }
}
