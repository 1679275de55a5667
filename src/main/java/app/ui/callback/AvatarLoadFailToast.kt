/*
 * Invoked with no arguments, this shows the edit-profile screen's avatar-load failure tip as a
 * toast.
 */
package app.ui.callback

import app.toast.ToastUtil
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.LoginEditProfileActivity

class AvatarLoadFailToast(private val activity: LoginEditProfileActivity) : () -> Unit {
    override fun invoke() {
        ToastUtil.show(0, activity.getString(R.string.str_load_user_avatar_fail_tip))
    }
}
