/*
 * Generic mutable holder of status flags and an optional payload of type T.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * enableLoadMore defaults to true while the other flags default to false.
 */
@Keep
data class TopicEvent<T>(
    var isNull: Boolean = false,
    var enableLoadMore: Boolean = true,
    var error: Boolean = false,
    var categoryCode: Int = 0,
    var data: T? = null
)
