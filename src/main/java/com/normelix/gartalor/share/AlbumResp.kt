/*
 * Gson-mapped album page for a user. It holds raw JsonElement items left unparsed, a
 * nextPageParams string, a remain count and InteractionTip entries. Every field is nullable and
 * defaults to null.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumResp(
        @Expose
        var userid: String? = null,
        @Expose
        var list: List<JsonElement>? = null,
        @Expose
        var nextPageParams: String? = null,
        @Expose
        var remain: Int? = null,
        @Expose
        @SerializedName("notifyList")
        var notifyList: List<InteractionTip>? = null
)
