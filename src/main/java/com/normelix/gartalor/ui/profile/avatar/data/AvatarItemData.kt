/*
 * Gson model for one avatar. Status starts as AvatarStyle.STYLE_READY, and styleDetail nests
 * further items of this same type, so the data can form a tree.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarItemData {
    @Expose
    var status: Int = AvatarStyle.STYLE_READY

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
    var extra: AvatarItemExtraData? = null

}
