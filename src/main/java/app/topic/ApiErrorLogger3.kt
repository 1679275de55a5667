/*
 * Logs an ApiException as an error, using its error code's text as the tag.
 */
package app.topic

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

object ApiErrorLogger3 : (ApiException) -> Unit {
    override fun invoke(ex: ApiException) {
        MDLog.e(ex.errorCode.toString(), ex.errorMessage)
    }
}
