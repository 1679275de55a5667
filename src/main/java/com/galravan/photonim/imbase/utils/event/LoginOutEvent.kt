package com.galravan.photonim.imbase.utils.event

/**
 * 退出登录事件
 */
class LoginOutEvent {
}
