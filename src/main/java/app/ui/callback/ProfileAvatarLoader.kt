/*
 * Passes the profile's avatar to UiUtils.loadRoundedImageWithInt for the edit screen's avatar
 * view, together with 10dp converted to pixels. A null avatar is sent as an empty string.
 */
package app.ui.callback

import app.dimen.UiUtils.dpToPx
import app.dimen.UiUtils
import app.binding3.ContentEditBinding
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.login.LoginEditProfileActivity

class ProfileAvatarLoader(private val activity: LoginEditProfileActivity) : (ProfileSimpleBean) -> Unit {
    override fun invoke(data: ProfileSimpleBean) {
        val avatarUrl = data.avatar ?: ""
        UiUtils.loadRoundedImageWithInt(
            (activity.viewBinding as ContentEditBinding).profileAvatar,
            avatarUrl,
            dpToPx(10)
        )
    }
}
