/*
 * Runs the callback when an ApiException arrives, then logs the exception's error code and message
 * via MDLog.e.
 */
package app.feed.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class FeedFragmentApiErrorHandler(
    private val callback: () -> Unit,
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        callback.invoke()
        MDLog.e(apiException.errorCode.toString(), apiException.errorMessage)
    }
}
