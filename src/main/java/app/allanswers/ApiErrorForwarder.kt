/*
 * Wraps an IgnoreApiErrorAction as an ApiException function and forwards each error to it
 * unchanged.
 */
package app.allanswers

import com.normelix.gartalor.local.feed.FeedDetailShareHost.ShareHelper.IgnoreApiErrorAction
import com.normelix.gartalor.net.ApiException

class ApiErrorForwarder(
    private val callback: IgnoreApiErrorAction,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        callback.invoke(error)
    }
}
