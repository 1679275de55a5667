/*
 * Success callback for the avatar change. It puts the returned avatar URL and the average colour
 * from the shared Ref into the activity's profile, then reloads the round avatar at 106 dp. It
 * also caches the URL in preferences and posts a profile-modified event with code 3.
 */
package app.profile2

import app.dimen.UiUtils
import app.toast.ToastUtil
import prefs.SpUtils
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal class AvatarSaveHandler(
    private val activity: ProfileEditActivity,
    private val averageColor: Ref.ObjectRef<String>
) : (ProfileSimpleBean) -> Unit {

    override fun invoke(profile: ProfileSimpleBean) {
        // A null avatar becomes an empty string, which is then stored, cached and loaded.
        val avatarUrl = profile.avatar ?: ""
        ToastUtil.showText(0, "保存成功")
        with(activity) {
            this.profile?.profile?.avatar = avatarUrl
            this.profile?.profile?.avatarColor = averageColor.element
            UiUtils.loadRoundedImageWithInt(viewBinding.imageProfileAvatar, avatarUrl, UiUtils.dpToPx(106))
        }
        SpUtils.putString(avatarUrl, "YO_PROFILE_AVATAR")
        EventBus.getDefault().post(OnProfileModifiedEvent(3, profile))
    }
}
