package app.live.action

import com.normelix.gartalor.net.ApiException

// ApiErrorIgnorer: Function1 that ignores the error.
object ApiErrorIgnorer : (ApiException?) -> Unit {
    /**
     * Errors passed here are dropped with no logging or user feedback.
     */
    override fun invoke(p1: ApiException?) {}
}
