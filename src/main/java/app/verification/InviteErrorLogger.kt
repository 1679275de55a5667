package app.verification

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class InviteErrorLogger(
    private val failureCallback: (ApiException?) -> Unit
) : (ApiException) -> Unit {
    /**
     * Logs the error's message. The first argument is built from the failure callback and the
     * error.
     */
    override fun invoke(error: ApiException) {
        MDLog.e(androidx.appcompat.widget.a_2.n(failureCallback, error), error.errorMessage)
    }
}
