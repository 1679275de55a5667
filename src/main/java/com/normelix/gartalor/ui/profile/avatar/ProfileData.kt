/*
 * Serializable Gson model of a user's profile: avatar, nick, intro, logout and ban flags, worn
 * badge and status codes. Every field has a non-null default except badgeWorn.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class ProfileData : Serializable {
    @Expose
    var avatar: String = ""
    @Expose
    var adminUser: Int = 0
    @Expose
    var logout: Boolean = false
    @Expose
    var ban: Boolean = false
    @Expose
    var nick: String = ""
    @Expose
    var userId: String = ""
    @Expose
    var intro: String = ""
    @Expose
    var badgeWorn: UserMedalDetail? = null
    @Expose
    var certifyStatus = 0
    @Expose
    var blingBling: Boolean = false
    @Expose
    var registerStatus = 0
}
