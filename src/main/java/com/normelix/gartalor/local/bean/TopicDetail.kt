/*
 * Serializable topic list item holding display fields and a selection flag. It can be converted
 * into a DraftTopicBean that carries the id, icon and name.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class TopicDetail : SimpleListItem(), Serializable {
    var topicId: String = ""
    var name: String = ""
    val image: String = ""
    val feedCount: String = ""
    val desc: String = ""
    val action: String = ""
    var icon = ""
    var isSelected = false
    val bgColor: String = ""
    val textColor: String = ""

    /**
     * Prints only the id, name and icon, leaving out the other display fields.
     */
    override fun toString(): String {
        return "TopicDetail(topicId='$topicId', name='$name', icon='$icon')"
    }

    fun toDraftTopicBean(): DraftTopicBean {
        return DraftTopicBean().also {
            it.topicId = this.topicId
            it.topicIcon = this.icon
            it.topicName = this.name
        }
    }
}
