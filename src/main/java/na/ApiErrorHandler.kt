package na

import com.normelix.gartalor.net.ApiException

/**
 * Adapts an error callback to a plain function taking an ApiException.
 */
class ApiErrorHandler(
    private val callback: (ApiException?) -> Unit
) : (ApiException?) -> Unit {
    override fun invoke(exception: ApiException?) {
        callback.invoke(exception)
    }
}
