package app.shared.core.local.profile

import android.app.Activity
import api.ProfileApi
import app.net.GartalorApi
import app.profile2.IntroSaveHandler
import app.profile2.NickSaveHandler
import app.request.BaseViewModel
import app.toast.ToastUtil
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.net.ApiResponse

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
                    // The edit screen's own save handlers: cache, announce and close.
                    if (params.containsKey("nick")) NickSaveHandler(activity)(saved) else IntroSaveHandler(activity)(saved)
                }
            },
            onFailure = { ToastUtil.show(0, it.errorMessage) }
        )
    }
}
