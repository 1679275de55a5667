package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * 连麦号牌api协议
 */
@Keep
data class IMMaiChange(

    // 媒体通道 id
    val showId: String? = null,

    // 请求标识编号
    val callId: String? = null,

    // 用户 id
    val userId: String? = null,

    // 操作者 id
    val operator: String? = null,

    // 旧状态，-1 表示无状态
    val oldState: Int = -1,

    // 新状态，-1 表示无状态
    val newState: Int = -1,

    // 麦位号（-1为无麦位号）
    val position: Int = -1,

    // 角色
    val role: String? = null,

    // 更新时间
    val updateTime: Long = 0L,

    // 静默状态：true表示静默 false表示不静默
    val mute: Boolean = false,

    // 图像上传状态：true表示上传图像 false表示不上传
    val camera: Boolean = false

)
