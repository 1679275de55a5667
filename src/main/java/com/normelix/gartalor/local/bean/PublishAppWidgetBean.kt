/*
 * Data class carrying a single nullable text that defaults to null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class PublishAppWidgetBean(
    var text: String? = null,
)
