/*
 * Gson model of an avatar image result: a retake flag with its toast text, the avatar list, a user
 * id and a toast string.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarImageResponse {
    @Expose
    var reShoot: Boolean = false
    @Expose
    var avatars: MutableList<AvatarItemData> = mutableListOf()
    @Expose
    var userId: String = ""
    @Expose
    var showToast: String = ""
    @Expose
    var reShootToast: String = ""
}
