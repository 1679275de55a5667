/*
 * When an account is cancelled, records an analytics event with the user ID, then runs
 * LogoffAction through the profile view model. The result goes to NullOrValueDispatcher, built
 * with NetworkErrorToast and LogoutSuccessHandler. Failures go to ApiErrorLogger with
 * NetworkErrorToast.
 */
package app.setting

import analytics.Analytics
import com.normelix.gartalor.local.setting.AccountManagerActivity
import app.login.UserSession

internal class CancelAccountAction(
    private val accountActivity: AccountManagerActivity
) : () -> Unit {

    override fun invoke() {
        Analytics.track(
            "click_cancel_account",
            mapOf(Pair("user_ID", UserSession.getUserId()))
        )
        // Without a profile view model, the event is still tracked but no request is sent.
        val vm = accountActivity.profileViewModel ?: return
        vm.launchApiWithCallbacks(
            block = LogoffAction(null),
            onSuccess = NullOrValueDispatcher(
                NetworkErrorToast,
                LogoutSuccessHandler(accountActivity)
            ),
            onFailure = ApiErrorLogger(NetworkErrorToast)
        )
    }
}
