/*
 * On confirm, calls submitData on the view model with NoOpAction and LogoutAction, then dismisses
 * the hint dialog even when viewModel is null.
 */
package app.setting

import com.normelix.gartalor.local.setting.SettingActivity

internal class LogoutConfirmAction(
    private val settingActivity: SettingActivity
) : () -> Unit {

    override fun invoke() {
        settingActivity.viewModel?.submitData(NoOpAction, LogoutAction)
        settingActivity.hintDialog?.dismiss()
    }
}
