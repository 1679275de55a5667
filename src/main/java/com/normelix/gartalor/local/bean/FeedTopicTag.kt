/*
 * Topic tag with nullable fields that can be converted into a TopicDetail.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedTopicTag {
    var topicId: String? = null
    var name: String? = null
    var icon: String? = null
    var action: String? = null

    /**
     * A null id, icon or name becomes an empty string. The action is not copied.
     */
    fun toTopicDetail(): TopicDetail {
        return TopicDetail().also {
            it.topicId = topicId ?: ""
            it.icon = icon ?: ""
            it.name = name ?: ""
        }
    }
}
