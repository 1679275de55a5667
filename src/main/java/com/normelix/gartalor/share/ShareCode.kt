/*
 * Share settings parsed from JSON: a nested outside-share response, qq and wx switch and text
 * values, and a general text and type.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave 0 switches, empty strings and a fresh OutsideShareResponse, because every
 * parameter has a default and Kotlin then emits a no-argument constructor.
 */
@Keep
data class ShareCode(
    @SerializedName("outsideShare") @Expose
    var outsideShare: OutsideShareResponse? = OutsideShareResponse(),
    @SerializedName("qqSwitch") @Expose
    var qqSwitch: Int? = 0,
    @SerializedName("qqText") @Expose
    var qqText: String? = "",
    @SerializedName("text") @Expose
    var text: String? = "",
    @SerializedName("type") @Expose
    var type: String? = "",
    @SerializedName("wxSwitch") @Expose
    var wxSwitch: Int? = 0,
    @SerializedName("wxText") @Expose
    var wxText: String? = ""
)
