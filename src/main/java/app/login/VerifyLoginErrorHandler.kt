/*
 * On a verify-login failure, runs the caller's failure callback first, then sends a
 * loginError/verifyLoginError event with the exception's full stack trace. Unlike
 * OneKeyLoginErrorHandler, it shows no toast.
 */
package app.login

import android.util.Log
import app.keyvalue.JsonEntry
import app.router.CommonUtils
import com.normelix.gartalor.net.ApiException

internal class VerifyLoginErrorHandler(
    private val onFailure: VerifyLoginFailureAction
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onFailure()
        val appEventBuilder = CommonUtils.buildMulogConfig()
        appEventBuilder.eventType = "loginError"
        appEventBuilder.eventName = "verifyLoginError"
        appEventBuilder.addEntry(JsonEntry("errorMsg", Log.getStackTraceString(error)))
        appEventBuilder.send()
    }
}
