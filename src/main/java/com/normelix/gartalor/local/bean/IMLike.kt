package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * 点赞次数变化
 */
@Keep
data class IMLike(
    val roomId: String? = null,
    val showId: String? = null,
    val likeCount: Int = 0,
    val likeCountDesc: String? = null,
)
