/*
 * On an ApiException, runs the callback and afterwards logs the error code and message via
 * MDLog.e.
 */
package app.feed.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLogWithSecondaryAction(
    private val callback: () -> Unit,
) : (ApiException) -> Unit {

    override fun invoke(e: ApiException) {
        callback.invoke()
        MDLog.e(e.errorCode.toString(), e.errorMessage)
    }
}
