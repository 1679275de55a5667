package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * 关注用户头像和id列表
 */
@Keep
data class FollowAppWidgetBean(
    val newNum: Int = 0,
    val lists: List<FollowAppWidgetInfo>? = null
)
