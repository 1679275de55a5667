package com.galravan.photonim.imbase.utils.event

/**
 * 房间成员变动，圈子聊天列表应该也有该消息
 */
class MemberChangedEvent {

}
