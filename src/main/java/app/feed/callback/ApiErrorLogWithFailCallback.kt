/*
 * Runs onFail if it is non-null, then logs the exception's code and message. A null onFail only
 * logs.
 */
package app.feed.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLogWithFailCallback(
    private val onFail: (() -> Unit)?,
) : (ApiException) -> Unit {

    override fun invoke(e: ApiException) {
        onFail?.invoke()
        MDLog.e(e.errorCode.toString(), e.errorMessage)
    }
}
