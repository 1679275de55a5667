/*
 * One entry with a call id, user data, time text and a timestamp that defaults to zero.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

import com.normelix.gartalor.view.bean.BasicUserNickAvatarData

@Keep
class VoiceSingle {
    var callId: String? = null
    var user: BasicUserNickAvatarData? = null
    var timeDesc: String? = null
    var timeStamp: Long = 0
}
