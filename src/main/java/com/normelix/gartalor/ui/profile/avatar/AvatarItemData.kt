/*
 * Gson model of one avatar entry: guid, two image URLs, style and status. styleDetail nests
 * further entries of this same type, and extra stays null unless present.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarItemData {
    @Expose
    var avatarGuid: String = ""
    @Expose
    var avatarUrl: String = ""
    @Expose
    var avatarLargeUrl: String = ""
    @Expose
    var style: String = ""
    @Expose
    var styleDetail: MutableList<AvatarItemData> = mutableListOf()
    @Expose
    var status: Int = 0
    @Expose
    var extra: AvatarItemExtraData? = null
}
