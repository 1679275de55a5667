package app.mycomment

import app.toast.ToastShower
import com.normelix.gartalor.net.ApiException

/**
 * Shows a toast for request errors raised while loading a feed detail.
 */
object ErrorToastHandler : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // Shows errorMessage as is; no fallback text is supplied here.
        ToastShower.showSafely(error.errorMessage)
    }
}
