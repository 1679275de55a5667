package app.video.detail

import app.client.d_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class CommentListErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // Logs the server message; onFail is only an argument to d_2.h.
        MDLog.e(d_2.h(onFail, apiException), apiException.errorMessage)
    }
}
