/*
 * Wraps an API error handler: it runs that handler first, then shows a send-failed toast asking
 * the user to retry.
 */
package torletra

import app.toast.ToastShower
import com.normelix.gartalor.net.ApiException

class FailureToastHandler(private val handler: (ApiException) -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        handler(e)
        ToastShower.showSafely("发送失败，请重试")
    }
}
