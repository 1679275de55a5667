/*
 * Pairs a pin flag with the pinned message; top defaults to -1 and topMsg to null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMTopMsg(
    val top: Int = -1,//是否置顶
    val topMsg: TopMsg? = null//置顶的消息
)
