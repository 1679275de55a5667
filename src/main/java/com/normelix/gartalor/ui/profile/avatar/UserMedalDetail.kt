/*
 * Serializable Gson model of a badge: id, name and two cover image URLs, all defaulting to empty
 * strings.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class UserMedalDetail : Serializable {
    @Expose
    var id: String = ""
    @Expose
    var name: String = ""
    @Expose
    var cover: String = ""
    @Expose
    var smallCover: String = ""
}
