package app.live.action

import com.normelix.gartalor.net.ApiException

// ApiErrorIgnorerAlt: Function1 that ignores the error (alternative).
object ApiErrorIgnorerAlt : (ApiException?) -> Unit {
    /**
     * Used as sendTopMessage's error callback, so a failed pin leaves the dialog open.
     */
    override fun invoke(p: ApiException?) {}
}
