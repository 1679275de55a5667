/*
 * Carries one text chat message in a room with sender details; every field defaults to an empty
 * value except ats, the optional mentioned users.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep
data class RoomTextMessage(
        var roomId: String = "",
        var showId: String = "",
        var userId: String = "",
        var isRoomOwner: Boolean = false,
        var type: String = "",
        var nick: String = "",
        var text: String = "",
        var ats: List<BasicUserNickData>? = null
) : BaseMessage()
