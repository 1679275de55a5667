/*
 * Forwards a non-null ApiResponse to the EditProfileResponseHandler; a null response is dropped
 * silently, so the handler never receives null.
 */
package app.login

import app.ui.callback.EditProfileResponseHandler
import com.normelix.gartalor.net.ApiResponse

internal class ApiResponseForwarder(
    private val onSuccess: EditProfileResponseHandler
) : (ApiResponse<Any>?) -> Unit {
    override fun invoke(data: ApiResponse<Any>?) {
        if (data != null) {
            onSuccess(data)
        }
    }
}
