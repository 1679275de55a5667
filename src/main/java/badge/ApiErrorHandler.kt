package badge

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorHandler(val onError: () -> Unit) : (ApiException) -> Unit {

    override fun invoke(result: ApiException) {
        // This only logs. onError is passed to logTag and is not invoked here.
        MDLog.e(ClientCallbacks.logTag(onError, result), result.errorMessage)
    }

}
