package app.video.detail

import app.client.d_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ListErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // Logs the message only; onFail is not called directly here.
        MDLog.e(d_2.h(onFail, apiException), apiException.errorMessage)
    }
}
