package app.verification

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class InviteErrorLogger(
    private val failureCallback: (ApiException?) -> Unit
) : (ApiException) -> Unit {
    /**
     * Logs the error's message; a_2.n hands the error on to the failure callback and builds the tag from it and the
     * error.
     */
    override fun invoke(error: ApiException) {
        MDLog.e(androidx.appcompat.widget.a_2.n(failureCallback, error), error.errorMessage)
    }
}
