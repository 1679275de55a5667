package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * im 麦位状态变化消息
 * @param lock 麦位是否上锁
 * @param position 处于第几麦位
 * @param micUser 麦位上的用户
 */
@Keep
data class IMMai(
    val lock: Boolean = false,
    val position: Int = 0,
    val micUser: MicUser? = null
)
