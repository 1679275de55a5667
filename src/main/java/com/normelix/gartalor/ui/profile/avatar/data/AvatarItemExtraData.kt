/*
 * Gson model of extra avatar data, holding a style title and a begin time as strings.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarItemExtraData {
    @Expose
    var styleTitle: String = ""

    @Expose
    var beginTime: String = ""

}
