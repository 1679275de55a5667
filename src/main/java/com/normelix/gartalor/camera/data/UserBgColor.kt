/*
 * Serializable Gson model for the JSON keys id, common, im and watermarkColor. Any key missing
 * from the JSON leaves its field null.
 */
package com.normelix.gartalor.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class UserBgColor : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("common")
    var common: UserColor? = null

    @SerializedName("im")
    var im: UserColor? = null

    @SerializedName("watermarkColor")
    var watermarkColor: String? = null
}
