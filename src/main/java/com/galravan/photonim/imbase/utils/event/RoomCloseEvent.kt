package com.galravan.photonim.imbase.utils.event

/**
 * 圈子被圈主关闭，圈子聊天页退出并退出圈子
 */
class RoomCloseEvent {
}
