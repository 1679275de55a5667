/*
 * Treats a response as success only when it is non-null with ec equal to 0; otherwise it toasts
 * errmsg if a response exists, then runs onFailure.
 */
package app.live.callback

import com.normelix.gartalor.net.ApiResponse
import app.toast.ToastShower

class ApiResponseHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiResponse = p1 as ApiResponse<*>?
        if (apiResponse != null && apiResponse.ec == 0) {
            onSuccess()
        } else {
            apiResponse?.let { ToastShower.showSafely(it.errmsg) }
            onFailure()
        }
    }
}
