/*
 * Passes each ApiException's errorMessage to MDLog.e, under a tag that LogTags.tagFor derives from
 * the stored retry lambda and that same exception.
 */
package app.search.async

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.search.fragment.SearchContentResultFragment

class ContentResultErrorLogger(
    private val retryAction: () -> Unit,
) : Function1<ApiException, Unit> {
    override fun invoke(exception: ApiException) {
        MDLog.e(
            LogTags.tagFor(retryAction, exception),
            exception.errorMessage
        )
    }
}
