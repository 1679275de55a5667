package app.feed.callback2

import androidx.appcompat.widget.a_2
import app.deeplink.SessionRoute.ApiFailureIgnorer
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ErrorCallbackLogger(
    private val callback: ApiFailureIgnorer,
) : Function1<ApiException, Unit> {
    /**
     * Logs the exception under the tag that a_2.n gives, after it hands the exception on to callback.
     */
    override fun invoke(exception: ApiException) {
        MDLog.e(
            a_2.n(callback, exception),
            exception.errorMessage
        )
    }
}
