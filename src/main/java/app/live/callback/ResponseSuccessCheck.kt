/*
 * Runs the success callback only for a non-null ApiResponse whose ec is 0. A null response, or an
 * ec such as 1, runs the failure callback.
 */
package app.live.callback

import com.normelix.gartalor.net.ApiResponse

class ResponseSuccessCheck(
    private val successCallback: () -> Unit,
    private val failCallback: () -> Unit
) : Function1<ApiResponse<*>?, Unit> {

    override fun invoke(response: ApiResponse<*>?) {
        if (response != null && response.ec == 0) {
            successCallback()
        } else {
            failCallback()
        }
    }
}
