/*
 * Mutable holder; mediaList may be null and every string field defaults to empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicFeeds {
    /**
     * Stays null, not an empty list, until it is assigned.
     */
    var mediaList : List<FeedMediaItem>? = null
    var title: String= ""
    var content: String = ""
    var text: String = ""
    var userId: String = ""
    var postId: String = ""
    var nick: String = ""
    var avatar: String = ""
}
