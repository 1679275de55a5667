package torletra

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * Error handler that forwards a request failure to [onFail] and logs it.
 */
internal class ReportErrorLogger(
    private val onFail: (ApiException) -> Unit
) : (ApiException) -> Unit {
    /**
     * onFail runs before the log call. Logs use the same tag as the view model's own errors.
     */
    override fun invoke(e: ApiException) {
        onFail(e)
        MDLog.e("TorleTraViewModel", e.errorMessage)
    }
}
