/*
 * Holds a Gson-exposed total count and comment list, with no Parcelable support.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentMiniResp(
    @Expose
    var total: Int? = null,
    @Expose
    var list: List<Comment>? = null
)
