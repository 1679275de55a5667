package app.live.callback

import androidx.appcompat.widget.a_2
import app.livechat.ApiErrorReportHandler
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLoggerTwo(
    private val onFailure: ApiErrorReportHandler,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // a_2.n hands the error on to onFailure and builds the tag from both.
        MDLog.e(a_2.n(onFailure, error), error.errorMessage)
    }
}
