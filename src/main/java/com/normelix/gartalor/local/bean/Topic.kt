/*
 * Mutable holder; topicInfo and the feed list may be null, while the other fields have non-null
 * defaults.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class Topic {
    var topicFollow : Boolean = false
    var topicInfo: TopicInfo? = null
    var h5Url : String = ""
    /**
     * Stays null, not an empty list, until it is assigned.
     */
    var topicContentCreatorList : List<TopicFeeds>? = null
}
