/*
 * On a one-key login failure, runs the hide-view callback, toasts the error message, and sends a
 * loginError/autoLoginError event built from CommonUtils.buildMulogConfig.
 */
package app.login

import android.util.Log
import app.keyvalue.JsonEntry
import app.router.CommonUtils
import app.toast.ToastShower
import app.ui.callback.HideViewAction
import com.normelix.gartalor.net.ApiException

internal class OneKeyLoginErrorHandler(
    private val onFailure: HideViewAction
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onFailure()
        ToastShower.showSafely(error.errorMessage)
        val appEventBuilder = CommonUtils.buildMulogConfig()
        appEventBuilder.eventType = "loginError"
        appEventBuilder.eventName = "autoLoginError"
        // The full stack trace is attached instead of just errorMessage, so the event also carries
        // any cause chain.
        appEventBuilder.addEntry(JsonEntry("errorMsg", Log.getStackTraceString(error)))
        appEventBuilder.addEntry(JsonEntry.ofContent("一键登录异常"))
        appEventBuilder.send()
    }
}
