/*
 * User id, nickname and avatar, each nullable and null until set.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class VoiceUser {
    var userId: String? = null
    var nick: String? = null
    var avatar: String? = null
}
