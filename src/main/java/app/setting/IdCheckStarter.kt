/*
 * Tracks the ID-check click, then asks the logout view model to start verification for a phone
 * change. Success is handled by ChangePhoneResultHandler and failure by IdCheckFailureHandler.
 */
package app.setting

import analytics.Analytics
import com.normelix.gartalor.local.setting.AccountManagerActivity

internal class IdCheckStarter(
    private val accountActivity: AccountManagerActivity
) : () -> Unit {

    override fun invoke() {
        Analytics.track("change_phone_idcheck_click", null)
        // If logoutViewModel is null, the click is tracked but verification never starts.
        val vm = accountActivity.logoutViewModel
        vm?.startVerify(
            accountActivity,
            "",
            "",
            "10",
            "changePhone",
            false,
            ChangePhoneResultHandler(accountActivity),
            IdCheckFailureHandler(accountActivity),
            "change_phone"
        )
    }
}
