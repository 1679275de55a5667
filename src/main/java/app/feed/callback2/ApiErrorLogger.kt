package app.feed.callback2

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 记录 API 错误日志的回调
 */
class ApiErrorLogger(val callback: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // callback is never invoked here; it is only passed to LogTags.tagFor.
        MDLog.e(LogTags.tagFor(callback, error), error.errorMessage)
    }
}
