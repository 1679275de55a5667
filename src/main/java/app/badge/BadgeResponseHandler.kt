/*
 * Checks a raw callback value as an ApiResponse: a null response or a nonzero ec shows errmsg as a
 * toast and calls onFailure, otherwise onSuccess gets the response.
 */
package app.badge

import app.toast.ToastShower
import com.normelix.gartalor.net.ApiResponse

internal class BadgeResponseHandler(
    private val onFailure: () -> Unit,
    private val onSuccess: (ApiResponse<Any>) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // The generic type goes unchecked, and a non-null value of another class makes this cast
        // throw.
        @Suppress("UNCHECKED_CAST")
        val response = data as ApiResponse<Any>?
        if (response == null || response.ec != 0) {
            ToastShower.showSafely(response?.errmsg)
            onFailure()
        } else {
            onSuccess(response)
        }
    }
}
