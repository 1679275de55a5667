/*
 * Describes one topic for display, following and feed lists through mutable fields with non-null
 * defaults, and copies its id, name, icon and avatar into a new DraftTopicBean on request. @Keep
 * stops code shrinking from removing or renaming the class and its members.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicInfo : SimpleListItem() {
    var style = 1
    var topicId = ""
    var name = ""
    var image = ""
    var desc = ""
    var icon = ""
    var theme = ""
    var topicIcon = ""
    var intro = ""
    var tag: String? = ""
    var tagColor: String? = ""
    var tags: List<String>? = null
    var followStatus = 0
    var action: String? = ""
    var isSelected = false

    var lookCount = 0
    val bgColor = ""
    val textColor = ""
    var avatar: String? = ""
        set(value) {
            // The new value is stored before observers are notified, so any observer that reads
            // avatar sees the updated value.
            field = value
            // notify data-binding observers of the change
            notifyPropertyChanged(4)
        }
    var auditAvatar: String? = ""
    var defaultAvatar: String? = ""
    var auditStatus = -1
    var userId = ""
    var followDesc = ""

    var hotFeedContent = ""
    var unreadDesc = ""

    var avatarFrameClaimEntrance: AvatarFrameClaimEntrance? = null
    var topicUi: TopicUi? = null
    var hit = false
    var feedCount = 0
    var topicFeeds: MutableList<TopicFeeds>? = null
    var recommendReasonTag: RecommendReasonTag? = null

    fun toDraftTopicBean(): DraftTopicBean {
        val bean = DraftTopicBean()
        bean.topicId = topicId
        // Takes icon, not topicIcon. A null avatar becomes an empty string.
        bean.topicIcon = icon
        bean.topicName = name
        bean.avatar = avatar ?: ""
        return bean
    }
}
