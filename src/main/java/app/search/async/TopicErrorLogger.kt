/*
 * Passes each ApiException's errorMessage to MDLog.e, tagged by LogTags.tagFor from the stored
 * NoOpAction and the exception.
 */
package app.search.async

import logging.LogTags
import app.search.NoOpAction
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class TopicErrorLogger(
    private val retryAction: NoOpAction,
) : Function1<ApiException, Unit> {
    override fun invoke(exception: ApiException) {
        MDLog.e(
            LogTags.tagFor(retryAction, exception),
            exception.errorMessage
        )
    }
}
