/*
 * Holds an optional list of widget info entries, null when absent.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class BelnoNexWidgetBean(
    val lists: List<BelnoNexWidgetInfo>? = null
)
