package com.galravan.photonim.imbase.utils.event

/**
 *收到c2c 圈主/村长/主持人被 同意/拒绝 当前用户申请上麦的通知，当前角色为主播，通知刷新房间页UI
 * @property uid String
 * @property opt Int
 * @property roomId String
 * @property time Long
 */
data class OwnerRequestEvent(
    val uid: String,
    val opt: Int,
    val roomId: String,
    val time: Long
)
