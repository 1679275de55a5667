/*
 * Gson model of an avatar entry's extra data: a style title and a begin time string.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarItemExtraData {
    @Expose
    var styleTitle: String = ""
    @Expose
    var beginTime: String = ""
}
