/*
 * Holds three nullable avatar strings that Gson maps from JSON keys of the same names; any absent
 * key leaves its field null.
 */
package com.talvetra.camera.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AvatarTransData() {
    @SerializedName(value = "avatar")
    var avatar: String? = null

    @SerializedName(value = "avatar2D")
    var avatar2D: String? = null

    @SerializedName(value = "originAvatar")
    var originAvatar: String? = null
}
