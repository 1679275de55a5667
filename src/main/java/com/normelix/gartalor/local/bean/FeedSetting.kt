/*
 * Per-feed pinning settings; topLimit starts at -1 and may be null, unlike the two flags.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedSetting {
    var enableTopFeed: Boolean = false
    var hasTopFeed: Boolean = false
    var topLimit: Int? = -1  // 可置顶上限
}
