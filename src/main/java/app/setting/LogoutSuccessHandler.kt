/*
 * After account cancellation succeeds, shows a success toast, closes the activity's hint dialog if
 * one is present, and logs the user out. The result value is ignored.
 */
package app.setting

import com.normelix.gartalor.local.setting.AccountManagerActivity
import com.normelix.gartalor.ud.UserManager
import app.toast.ToastUtil

internal class LogoutSuccessHandler(
    private val accountActivity: AccountManagerActivity
) : Function1<Any, Unit> {

    override fun invoke(unused: Any) {
        ToastUtil.show(0, "注销成功")
        accountActivity.hintDialog?.dismiss()
        UserManager.logout()
    }
}
