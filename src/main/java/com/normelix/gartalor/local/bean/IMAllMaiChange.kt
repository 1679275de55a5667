/*
 * Change event for a room and show: IMMai list, user, operator id and type; roomId, showId and
 * timestamp are read-only.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMAllMaiChange(
    val roomId: String? = null,
    val showId: String? = null,
    var lists: List<IMMai>? = null,
    var user: IMMaiUser? = null,
    var operatorId: String? = null,//操作者id
    var operationType: String? = null,//操作类型
    val timestamp: Long = 0
)
