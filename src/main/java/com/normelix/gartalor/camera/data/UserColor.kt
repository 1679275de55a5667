/*
 * Serializable Gson pair of dark and white color strings, each null when absent.
 */
package com.normelix.gartalor.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class UserColor : Serializable {

    @SerializedName("dark")
    var dark: String? = null

    @SerializedName("white")
    var white: String? = null
}
