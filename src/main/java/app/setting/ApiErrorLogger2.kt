/*
 * Casts the throwable to ApiException, gets a log tag from onFail.runAndGetLogTag(e), then logs
 * errorMessage under that tag as an error.
 */
package app.setting

import com.galravan.mdlog.MDLog
import app.client.runAndGetLogTag
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger2(private val onFail: () -> Unit) : Function1<Throwable, Unit> {
    override fun invoke(apiE: Throwable) {
        // Only ApiException input is accepted, because any other throwable fails this cast.
        val e = apiE as ApiException
        val logTag = onFail.runAndGetLogTag(e)
        MDLog.e(logTag, e.errorMessage)
    }
}
