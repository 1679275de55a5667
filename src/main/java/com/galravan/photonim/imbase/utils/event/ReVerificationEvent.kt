package com.galravan.photonim.imbase.utils.event

/**
 * 显示重新验证弹窗
 */
class ReVerificationEvent {
}
