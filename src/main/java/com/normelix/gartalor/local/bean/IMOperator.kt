/*
 * Immutable holder of room, show, user and operator ids, each nullable and defaulting to null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMOperator(
    val roomId: String? = null,// 房间id
    val showId: String? = null,// 演唱会id
    val userId: String? = null,// 用户id
    val operator: String? = null// 操作者id
)
