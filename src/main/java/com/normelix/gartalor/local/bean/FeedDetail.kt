/*
 * Mutable data holder for a feed detail: its banner, source, topic, comments, theme number and
 * share URL.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedDetail {
    var commentInfos: List<FeedCommentDetail>? = null
    var topicSetTop: Boolean = false
    var theme: Int = 0
    var banner: FeedDetailBanner? = null
    var source: FeedDetailSource? = null
    var topicInfo: TopicInfo? = null
    var shareUrl: String = ""
}
