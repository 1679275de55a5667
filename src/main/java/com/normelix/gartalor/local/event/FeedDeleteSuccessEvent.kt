package com.normelix.gartalor.local.event

import androidx.annotation.Keep

/**
 * 删除动态成功后通知
 */
@Keep
class FeedDeleteSuccessEvent(val feedId: String) {
}
