package app.live.callback

import androidx.appcompat.widget.a_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.live.LiveRoomApiErrorHandler
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLoggerThree(
    private val onFailure: LiveRoomApiErrorHandler,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // Only logs. The tag is built from the handler and the error, and the message comes from
        // the error.
        MDLog.e(a_2.n(onFailure, error), error.errorMessage)
    }
}
