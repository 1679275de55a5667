/*
 * On a failed report submission, passes the exception and the FinishActivityAction to
 * ClientCallbacks.invokeAndGetErrorCode, then logs the error message under the code it returns.
 */
package app.report3

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.feed.detail.report.FinishActivityAction
import com.normelix.gartalor.net.ApiException

/** Logs the error message of a failed report submission. */
class ReportErrorLogger(private val onFail: FinishActivityAction) : Function1<ApiException, Unit> {
    override fun invoke(p1: ApiException) {
        val code = ClientCallbacks.invokeAndGetErrorCode(onFail, p1)
        MDLog.e(code, p1.errorMessage)
    }
}
