/*
 * Holds a user's id, nickname and avatar, each null unless given.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMMaiUser(
    val userId: String? = null,
    val nick: String? = null,
    val avatar: String? = null
)
