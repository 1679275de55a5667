/*
 * Success callback for the nickname edit. It shows a success toast, caches the new nick in
 * preferences, posts a profile-modified event with code 1 and then closes the edit screen.
 */
package app.profile2

import android.app.Activity
import app.toast.ToastUtil
import prefs.SpUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import org.greenrobot.eventbus.EventBus

internal class NickSaveHandler(
    private val editDetailActivity: Activity
) : (ProfileSimpleBean) -> Unit {

    override fun invoke(profile: ProfileSimpleBean) {
        ToastUtil.showRes(R.string.modify_success)
        SpUtils.putString(profile.nick, "YO_PROFILE_NAME")
        EventBus.getDefault().post(OnProfileModifiedEvent(1, profile))
        // Finishing comes last, so the cache and the event are already updated when the screen
        // closes.
        editDetailActivity.finish()
    }
}
