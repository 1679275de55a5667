package torletra

import com.normelix.gartalor.net.ApiResponse

/**
 * Hands the contribution's response to onSuccess; with no response nothing follows.
 */
class PublishSuccessCallback(private val onSuccess: (ApiResponse<Any>) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (result as? ApiResponse<Any>)?.let(onSuccess)
    }
}
