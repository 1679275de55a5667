package app.mycomment

import androidx.appcompat.widget.a_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * Logs failures of a feed-detail request.
 */
class ErrorLogHandler(
    private val onFailure: (ApiException) -> Unit,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // a_2.n hands the error on to the wrapped callback and gives the log tag.
        MDLog.e(
            a_2.n(onFailure, error),
            error.errorMessage,
        )
    }
}
