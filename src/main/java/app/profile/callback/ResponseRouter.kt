/*
 * Routes an API response: when it is non-null, onSuccess receives it; when it is null, onNull
 * runs.
 */
package app.profile.callback

import com.normelix.gartalor.net.ApiResponse

class ResponseRouter(
    val onNull: () -> Unit,
    val onSuccess: (ApiResponse<Any>) -> Unit
) : (ApiResponse<Any>?) -> Unit {
    override fun invoke(t: ApiResponse<Any>?) {
        if (t != null) onSuccess(t) else onNull()
    }
}
