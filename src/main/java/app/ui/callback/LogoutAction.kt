/*
 * Ignores its argument and logs the current user out through UserManager.
 */
package app.ui.callback

import com.normelix.gartalor.ud.UserManager

object LogoutAction : (Any) -> Unit {
    override fun invoke(it: Any) {
        UserManager.logout()
    }
}
