/*
 * Holds the state of one room as a plain data record: voice credentials, room and show
 * identifiers, status codes, risk details, timestamps, counters and their display text, host info
 * and a top message.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class Room(
    var voiceAppId: String? = null,
    val voiceToken: String = "",

    val roomId: String = "",//房间ID,

    var roomStatus: Int = 1,//房间状态,

    var showStatus: Int = 1,    //直播状态,

    val role: Int = -1,

    val roomTitle: String? = null,//房间主题,

    val starId: String = "",

    val showId: String = "",//showId,

    val callId: String? = null,

    val imRoomid: String? = null,//IMroomID,

    val showType: Int = -1,

    val riskStatus: Int = 1,//风控状态,

    val riskReason: String? = null,//风控原因

    val maxSeat: Int? = 1,

    var createTime: Long = 0,    //开始直播的时间戳

    var endTime: Long = 0,

    var ban: Boolean = false,

    var onlineCount: Int? = 0,
    var likeCount: Int? = 0,
    var onlineCountDesc: String? = null,    //在线人数文本
    var likeCountDesc: String? = null,      //点赞人数文本
    var totalUserNum: String? = null,      //累计人数文本
    var totalLikeNum: String? = null,      //累计点赞文本
    var showTimeLong: Int? = 0,

    var starInfo: StarInfo? = null,
    var roomNotice: String? = null,//房间公告

    val topMsg: TopMsg? = null,
)
