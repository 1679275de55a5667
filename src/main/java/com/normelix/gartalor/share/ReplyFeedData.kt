/*
 * Carries a feed item's owner, image strings, video, time text, type, status and duration, read
 * from JSON keys of the same names.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Being Serializable lets it travel in an Intent or Bundle, and every field is a String or Int.
 */
@Keep
data class ReplyFeedData(
    @SerializedName("feedOwner") @Expose
    val feedOwner: String? = null,
    @SerializedName("img") @Expose var img: String? = null,
    @SerializedName("imgSmall") @Expose var imgSmall: String? = null,
    @SerializedName("timeDesc") @Expose val timeDesc: String? = null,
    @SerializedName("type") @Expose var type: Int? = null,
    @SerializedName("video") @Expose var video: String? = null,
    @SerializedName("status") @Expose val status: Int? = null,
    @SerializedName("duration") @Expose val duration: String? = null
    ) : Serializable
