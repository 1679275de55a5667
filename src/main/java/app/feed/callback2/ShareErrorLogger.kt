/*
 * Logs an ApiException with MDLog.e like the other loggers here, taking a NoOpAction as onFail for
 * ClientCallbacks.invokeAndGetErrorCode.
 */
package app.feed.callback2

import app.click.NoOpAction
import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ShareErrorLogger(
    private val onFail: NoOpAction
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        MDLog.e(
            ClientCallbacks.invokeAndGetErrorCode(onFail, exception),
            exception.errorMessage
        )
    }
}
