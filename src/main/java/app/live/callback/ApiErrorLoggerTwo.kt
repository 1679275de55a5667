package app.live.callback

import androidx.appcompat.widget.a_2
import app.livechat.ApiErrorReportHandler
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLoggerTwo(
    private val onFailure: ApiErrorReportHandler,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // Only logs. onFailure goes into building the tag together with the error.
        MDLog.e(a_2.n(onFailure, error), error.errorMessage)
    }
}
