/*
 * Serializable topic snapshot kept with a draft; toTopicDetail turns it into a TopicInfo.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class DraftTopicBean : Serializable {
    var topicId: String = ""
    var topicName: String = ""
    var topicIcon: String = ""
    var avatar: String = ""

    override fun toString(): String {
        return "DraftTopicBean(topicId='$topicId', topicName='$topicName', topicIcon='$topicIcon')"
    }

    /**
     * Builds a new TopicInfo on each call, mapping topicIcon to icon and topicName to name;
     * topicId and avatar carry over under the same names.
     */
    fun toTopicDetail(): TopicInfo {
        val topicDetail = TopicInfo()
        topicDetail.topicId = topicId
        topicDetail.icon = topicIcon
        topicDetail.name = topicName
        topicDetail.avatar = avatar
        return topicDetail
    }
}
