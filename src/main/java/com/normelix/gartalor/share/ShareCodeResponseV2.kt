/*
 * Pairs group and single ShareCode values, each serialized under its own name and defaulting to a
 * new ShareCode, not null.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ShareCodeResponseV2(
    @Expose @SerializedName("group") var group: ShareCode? = ShareCode(),
    @Expose @SerializedName("single") var single: ShareCode? = ShareCode()
)
