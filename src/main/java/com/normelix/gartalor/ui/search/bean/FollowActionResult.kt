/*
 * Outcome of a follow action; followStatus defaults to false when omitted.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep

@Keep
data class FollowActionResult(
    val newRelation: String?,
    var userId: String?,
    var followStatus: Boolean = false
)
