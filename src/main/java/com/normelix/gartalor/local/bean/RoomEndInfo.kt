/*
 * Holds the closing summary of a room show: the star, room and show ids, audience and like totals
 * with display text, and show duration.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * Totals default to -1, so an unset count can be told apart from a real zero.
 */
@Keep
data class RoomEndInfo(
    var starId: String? = null,
    var starName: String? = null,
    var starAvatar: String? = null,
    var roomId: String? = null,
    var showId: String? = null,
    val totalUserNum: Int = -1,
    val totalLikeNum: Int = -1,
    val showTimeLong: Long = 0L,
    var roomTitle: String? = null,
    var totalUserNumDesc: String? = null,
    var totalLikeNumDesc: String? = null
) {
}
