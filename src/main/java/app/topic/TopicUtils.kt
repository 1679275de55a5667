package app.topic

import com.normelix.gartalor.local.bean.TopicInfo
import app.login.UserSession

/**
 * True only for a non-empty list whose size exceeds position.
 */
fun hasItemAt(position: Int, list: List<*>?): Boolean {
    return !list.isNullOrEmpty() && list.size > position
}

// The topic belongs to the current user and was opened from the "follow_topic" entry
fun isOwnTopicFollow(topicInfo: TopicInfo, from: String): Boolean {
    return topicInfo.userId == UserSession.getUserId()
            && from == "follow_topic"
}
