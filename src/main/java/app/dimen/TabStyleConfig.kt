/*
 * Holds a tab's Lottie path, SVGA path and text color, which Gson maps from the JSON keys
 * tabLottie, tabSvga and tabTextColor.
 */
package app.dimen

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TabStyleConfig(
    @Expose
    @SerializedName("tabLottie")
    val lottiePath: String = "",
    @Expose
    @SerializedName("tabSvga")
    val svgaPath: String = "",
    @Expose
    @SerializedName("tabTextColor")
    val textColor: String = ""
)
