/*
 * Data class of a nullable user id and avatar, compared by value.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class FollowAppWidgetInfo(
    var userId: String? = null,
    var avatar: String? = null
)
