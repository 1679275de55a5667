/*
 * Error record tied to a room and show, where only em can be reassigned and ec defaults to 0.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMRoomError(
    val roomId: String? = null,// 房间id
    val showId: String? = null,// 演唱会id
    var em: String? = null,// 错误描述
    val ec:Int = 0//错误码
)
