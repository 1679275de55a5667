/*
 * Immutable data class; every field has a default, so it builds without arguments.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class TokenModel(
    val em: String = "",
    val ec: Int = 0,
    val timestamp: Long = 0L,
    val data: Token? = null
)
