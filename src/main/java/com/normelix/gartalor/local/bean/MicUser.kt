/*
 * Immutable data class for one mic participant, and copy() produces updated values.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

/**
 * Every field has a default, so MicUser() with no arguments is valid, with startTime 0.
 */
@Keep
data class MicUser(
        val callId: String? = null,
        val userId: String? = null,
        val micMute: Boolean = false,
        val cameraMute: Boolean = false,
        val user: IMMaiUser? = null,
        val startTime: Long = 0L,
)
