/*
 * Passes an ApiException's error code, as text, and its message to MDLog.e.
 */
package app.home

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

object ApiErrorLogger : (ApiException) -> Unit {

    override fun invoke(p1: ApiException) {
        MDLog.e("${p1.errorCode}", p1.errorMessage)
    }
}
