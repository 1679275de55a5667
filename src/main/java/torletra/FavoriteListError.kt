package torletra

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * Error of a collected day sticker page request: hands the error on and logs it.
 */
class FavoriteListError(private val onFailed: (ApiException) -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        onFailed(e)
        MDLog.e("TorleTraViewModel", e.errorMessage)
    }
}
