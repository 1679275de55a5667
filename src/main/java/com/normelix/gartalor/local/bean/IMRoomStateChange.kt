/*
 * Change report for a room member, where updateType and membersCnt default to -1 and updateTime
 * defaults to 0 when not supplied.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMRoomStateChange(
    val userId: String? = null,// 用户id
    val updateType: Int = -1,// 更新类型
    val membersCnt: Int = -1,// 房间当前在线人数
    val updateTime: Long = 0,// 时间
    val operator: String? = null// 操作者
)
