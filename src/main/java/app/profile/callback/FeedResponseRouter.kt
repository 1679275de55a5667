/*
 * Routes an API response: a non-null one goes to onSuccess, and a null one triggers onNull without
 * an argument.
 */
package app.profile.callback

import com.normelix.gartalor.net.ApiResponse

class FeedResponseRouter(
    val onNull: () -> Unit,
    val onSuccess: (ApiResponse<Any>) -> Unit
) : (ApiResponse<Any>?) -> Unit {
    override fun invoke(t: ApiResponse<Any>?) {
        if (t != null) onSuccess(t) else onNull()
    }
}
