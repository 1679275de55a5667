/*
 * Forwards a non-null ApiResponse to the ChangePhoneResponseHandler; a null response is dropped
 * silently, so the handler never receives null.
 */
package app.login

import app.ui.callback.ChangePhoneResponseHandler
import com.normelix.gartalor.net.ApiResponse

internal class ApiResponseCallback(
    private val onSuccess: ChangePhoneResponseHandler
) : (ApiResponse<Any>?) -> Unit {
    override fun invoke(data: ApiResponse<Any>?) {
        if (data != null) {
            onSuccess(data)
        }
    }
}
