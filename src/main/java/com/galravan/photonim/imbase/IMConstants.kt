/*
 * Holds integer type codes for room messages, in two blocks (2100–2300 and 11001–11101); each is a
 * compile-time constant, so callers inline its value.
 */
package com.galravan.photonim.imbase

object IMConstants {

    const val MSG_ROOM_MESSAGE = 2100
    const val MSG_ALL_MAI_CHANGE = 2102
    const val MSG_ROOM_DEREGULATION = 2200
    const val MSG_ROOM_ONLINE_COUNT = 2201  //在线数量
    const val MSG_ROOM_LIKE = 2202     //点赞
    const val MSG_ROOM_COMMENT_TOP = 2203  //留言置顶
    const val MSG_ROOM_PROHIBITION = 2205  //留言全服禁言
    const val MSG_ROOM_ERROR = 2300


    /**
     * Codes from here on use a separate five-digit block, so they cannot collide with the
     * 2100–2300 codes.
     */
    const val MSG_ROOM_ENTER_LEAVE = 11001

    const val MSG_ROOM_MUTE = 11002  //静音

    const val MSG_ROOM_MAI_CHANGE = 11003  //麦上变化 用户上麦下麦
    const val MSG_ROOM_MAI_STATE_CHANGE = 11004  //麦上状态 麦上 喇叭
    const val MSG_ROOM_CLOSE = 11006 //房间关闭
    const val MSG_ROOM_KEEP_LIVE = 11101

}
