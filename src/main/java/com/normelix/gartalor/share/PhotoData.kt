/*
 * One page of photos parsed from JSON, with the string to send for the next page, a remaining
 * count and tips.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PhotoData(
    @Expose var userid: String? = null,
    @Expose var list: MutableList<PhotoModel>? = null,
    @Expose var nextPageParams: String? = null,
    @Expose var remain: Int? = null,
    @Expose @SerializedName("notifyList") var notifyList: List<InteractionTip>? = null
)
