/*
 * Logs an API error's message under a tag that LogTags.tagFor builds from onRetry and the
 * exception.
 */
package app.allanswers

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 打印接口错误日志
 */
class ApiErrorLogger(val onRetry: () -> Unit) : (ApiException) -> Unit {

    override fun invoke(e: ApiException) {
        MDLog.e(LogTags.tagFor(onRetry, e), e.errorMessage)
    }
}
