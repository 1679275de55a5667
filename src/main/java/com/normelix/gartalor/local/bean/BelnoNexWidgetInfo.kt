package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * 数据模型
 */
@Keep
data class BelnoNexWidgetInfo(
    var feedId: String? = null,
    var title: String? = null
)
