package app.shared.core.local.profile

import android.app.Activity
import api.ProfileApi
import app.net.GartalorApi
import app.request.BaseViewModel
import app.toast.ToastUtil
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.net.ApiResponse
import org.greenrobot.eventbus.EventBus
import prefs.SpUtils

/**
 * Saves the nickname/intro edit of ProfileEditNameActivity: only the field that differs from the
 * loaded profile is sent; on success the new value is cached, announced (code 1 nick, 2 intro) and
 * the screen closes.
 */
class ProfileEditViewModel : BaseViewModel() {

    fun updateProfileSimple(activity: Activity, profile: ProfileSimpleBean, nick: String, intro: String) {
        val params = mutableMapOf("sceneEnum" to "EDIT")
        if (nick != (profile.nick ?: "")) params["nick"] = nick
        if (intro != (profile.intro ?: "")) params["intro"] = intro
        launchApiWithCallbacks(
            block = {
                val result = GartalorApi.createService(ProfileApi::class.java).editProfile(params).execute()
                (result.body() as ApiResponse<ProfileSimpleBean>?)?.data()
            },
            onSuccess = { saved ->
                if (saved != null) {
                    ToastUtil.showRes(R.string.modify_success)
                    val code = if (params.containsKey("nick")) 1 else 2
                    if (code == 1) SpUtils.putString(saved.nick, "YO_PROFILE_NAME")
                    else SpUtils.putString(saved.intro, "YO_PROFILE_INTRO")
                    EventBus.getDefault().post(OnProfileModifiedEvent(code, saved))
                    activity.finish()
                }
            },
            onFailure = { ToastUtil.show(0, it.errorMessage) }
        )
    }
}
