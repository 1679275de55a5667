/*
 * Failure handler for fetchFeedPage's call; passes onError and the exception to a_2.n and logs
 * that return value with errorMessage.
 */
package app.profile.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ErrorForwarder(
    val onError: (ApiException?) -> Unit
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        MDLog.e(androidx.appcompat.widget.a_2.n(onError, it), it.errorMessage)
    }
}
