package na

import com.normelix.gartalor.local.feed.FeedDetailShareHost.ApiService.IgnoreApiErrorAction
import com.normelix.gartalor.net.ApiException

/**
 * Adapts IgnoreApiErrorAction to a plain function taking an ApiException.
 */
class ApiErrorHandler(
    private val callback: IgnoreApiErrorAction
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        callback.invoke(exception)
    }
}
