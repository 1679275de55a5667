package app.video.detail

import app.client.d_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ListErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(apiException: ApiException) {
        // d_2.h runs onFail and gives the log tag; the message is logged.
        MDLog.e(d_2.h(onFail, apiException), apiException.errorMessage)
    }
}
