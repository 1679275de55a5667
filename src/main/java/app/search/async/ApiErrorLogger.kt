/*
 * Logs each ApiException by passing its errorMessage to MDLog.e, under a tag that LogTags.tagFor
 * builds from the retry action and the exception.
 */
package app.search.async

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger(
    private val retryAction: Function0<Unit>,
) : Function1<ApiException, Unit> {
    override fun invoke(exception: ApiException) {
        MDLog.e(
            LogTags.tagFor(retryAction, exception),
            exception.errorMessage
        )
    }
}
