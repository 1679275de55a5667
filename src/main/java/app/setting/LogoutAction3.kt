/*
 * When invoked as a one-argument callback, ignores its argument and calls UserManager.logout().
 */
package app.setting

import com.normelix.gartalor.ud.UserManager

object LogoutAction3 : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        UserManager.logout()
    }
}
