/*
 * Adapts a handler of non-null responses to nullable input, silently dropping null responses.
 */
package torletra

import com.normelix.gartalor.net.ApiResponse

class NullableResponseHandler(private val handler: (ApiResponse<Any>) -> Unit) : (ApiResponse<Any>?) -> Unit {
    override fun invoke(response: ApiResponse<Any>?) {
        if (response != null) handler(response)
    }
}
