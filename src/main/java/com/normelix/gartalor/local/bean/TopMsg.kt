/*
 * Immutable data holder whose fields all default to null, so any of them may be absent.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickData

/**
 * ats is the only var, so it alone can be replaced after construction.
 */
@Keep
data class TopMsg(
    val userId: String? = null,
    val nick: String? = null,
    val roomId: String? = null,
    val showId: String? = null,
    val text: String? = null,
    val type: String? = null,
    val isRoomOwner: Boolean? = null,
    var ats : List<BasicUserNickData>? = null
)
