/*
 * Shared callback that logs the user out and ignores the result it receives.
 */
package app.setting

import com.normelix.gartalor.ud.UserManager

internal object LogoutAction : (Any) -> Unit {
    override fun invoke(result: Any) {
        UserManager.logout()
    }
}
