/*
 * Treats an ApiResponse as successful only when it is non-null and its ec equals 0. A null
 * response or any other ec runs the failure callback.
 */
package app.live.callback

import com.normelix.gartalor.net.ApiResponse

class ResponseCodeCheck(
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
