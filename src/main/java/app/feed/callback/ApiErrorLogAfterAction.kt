/*
 * Handles an ApiException by first running the optional action, if one was given. It then logs the
 * error code and message with MDLog.e.
 */
package app.feed.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLogAfterAction(
    private val action: (() -> Unit)?,
) : (ApiException) -> Unit {

    override fun invoke(e: ApiException) {
        action?.invoke()
        MDLog.e(e.errorCode.toString(), e.errorMessage)
    }
}
