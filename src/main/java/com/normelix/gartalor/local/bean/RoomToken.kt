/*
 * Holds a room id with its voice app id and voice token.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class RoomToken(val roomId: String? = null, val voiceAppId: String? = null, val voiceToken: String? = null) {
}
