package app.live.callback

import androidx.appcompat.widget.a_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.live.LiveRoomApiErrorHandler
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLoggerThree(
    private val onFailure: LiveRoomApiErrorHandler,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // a_2.n hands the error on to the handler and builds the tag from both, and the message comes from
        // the error.
        MDLog.e(a_2.n(onFailure, error), error.errorMessage)
    }
}
