package app.live.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogApiErrorWithCallback(private val failCallback: (ApiException) -> Unit) : Function1<ApiException, Unit> {

    override fun invoke(e: ApiException) {
        // failCallback is only handed to n here; this class never calls it directly.
        MDLog.e(androidx.appcompat.widget.a_2.n(failCallback, e), e.errorMessage)
    }
}
