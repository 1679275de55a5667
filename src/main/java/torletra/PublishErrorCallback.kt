package torletra

import com.normelix.gartalor.net.ApiException

/**
 * Passes a failed contribution's error on to onFail.
 */
class PublishErrorCallback(private val onFail: (ApiException) -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        onFail(e)
    }
}
