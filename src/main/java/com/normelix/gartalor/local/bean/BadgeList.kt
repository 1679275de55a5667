/*
 * Wraps a mutable list of badge strings, marked with Expose for Gson serialization.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class BadgeList(
    @field:Expose
    var badgeList: MutableList<String> = mutableListOf(),
)
