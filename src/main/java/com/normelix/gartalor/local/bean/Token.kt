/*
 * Holds three read-only nullable strings for a voice token, a room id and an app id.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class Token(
    val voiceToken: String? = null,
    val roomId: String? = null,
    val voiceAppid: String? = null
)
