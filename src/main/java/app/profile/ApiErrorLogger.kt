/*
 * Logs an API failure through MDLog.e, passing its error code as text and its message.
 */
package app.profile

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal object ApiErrorLogger : Function1<ApiException, Unit> {
    override fun invoke(it: ApiException) {
        MDLog.e(it.errorCode.toString(), it.errorMessage)
    }
}
