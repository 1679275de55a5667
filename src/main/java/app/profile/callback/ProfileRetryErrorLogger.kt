/*
 * Failure handler that passes onError and the exception to a_2.n and logs the return value with
 * the exception's errorMessage.
 */
package app.profile.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ProfileRetryErrorLogger(
    val onError: (ApiException?) -> Unit
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        MDLog.e(androidx.appcompat.widget.a_2.n(onError, it), it.errorMessage)
    }
}
