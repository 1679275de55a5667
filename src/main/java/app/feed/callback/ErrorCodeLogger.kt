/*
 * A stateless singleton that only logs an ApiException's error code and message via MDLog.e.
 */
package app.feed.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal object ErrorCodeLogger : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        MDLog.e(e.errorCode.toString(), e.errorMessage)
    }
}
