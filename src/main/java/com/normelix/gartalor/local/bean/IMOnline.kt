package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * 在线人数变化消息
 */
@Keep
data class IMOnline(
    val roomId: String? = null,
    val showId: String? = null,
    val onlineCount: Int = 0,
    val onlineCountDesc: String? = null,
)
