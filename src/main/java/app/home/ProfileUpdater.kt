/*
 * Applies a fetched Profile. Its avatar, nick, intro and gender go to SpUtils.save under fixed
 * keys, and the avatar also goes to the IM bridge. The certify status goes to UserSession and the
 * admin flag to SpUtils.put.
 */
package app.home

import app.login.UserSession
import prefs.SpUtils
import com.galravan.photonim.imbase.ImBaseBridge
import com.normelix.gartalor.ui.profile.avatar.data.Profile

object ProfileUpdater : (Profile?) -> Unit {

    override fun invoke(request: Profile?) {
        // Nothing happens when either the Profile or its nested profile is null.
        request?.profile?.let {
            SpUtils.save(it.avatar, "YO_PROFILE_AVATAR")
            SpUtils.save(it.nick, "YO_PROFILE_NAME")
            SpUtils.save(it.intro, "YO_PROFILE_INTRO")
            SpUtils.save(it.gender, "YO_PROFILE_GENDER")
            //更新im用户数据
            ImBaseBridge.getInstance().setMyIcon(it.avatar)
            UserSession.setCertifyStatus(it.certifyStatus)
            SpUtils.put(it.adminUser, "adminUser")
        }
    }
}
