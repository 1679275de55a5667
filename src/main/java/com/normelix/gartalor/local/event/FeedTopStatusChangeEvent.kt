package com.normelix.gartalor.local.event

import androidx.annotation.Keep

/**
 * 置顶、取消置顶feed
 */
@Keep
class FeedTopStatusChangeEvent(val feedId: String) {

}
