/*
 * Success callback for the background change. It copies the cover at the dialog's selected index
 * into the returned profile, shows a success toast and posts a profile-modified event with code 4.
 */
package app.profile2

import app.toast.ToastUtil
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.local.profile.edit.ProfileEditBgDialog
import org.greenrobot.eventbus.EventBus

internal class BackgroundSaveHandler(
    private val bgDialog: ProfileEditBgDialog
) : (ProfileSimpleBean) -> Unit {

    override fun invoke(profile: ProfileSimpleBean) {
        // selectedIndex must lie within covers; otherwise the list access throws
        // IndexOutOfBoundsException.
        profile.cover = bgDialog.covers[bgDialog.selectedIndex]
        ToastUtil.showRes(R.string.modify_success)
        EventBus.getDefault().post(OnProfileModifiedEvent(4, profile))
    }
}
