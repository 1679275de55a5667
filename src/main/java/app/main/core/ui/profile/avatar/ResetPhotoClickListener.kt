package app.main.core.ui.profile.avatar

import android.view.View
import app.deeplink.ModuleRouter
import app.toast.ToastUtil
import com.normelix.gartalor.ui.profile.avatar.AvatarEditeActivity

/**
 * The wall's reshoot button: when the server allows a reshoot, hands the avatar confirm page's
 * goto to the app's router and reloads the wall on coming back; otherwise shows the server's
 * reason.
 */
class ResetPhotoClickListener(val activity: AvatarEditeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.reShoot) {
            activity.needRefresh = true
            ModuleRouter.openFromContext(activity, activity.avatarConfirmUrl)
        } else {
            ToastUtil.show(activity.reShootToast)
        }
    }
}
