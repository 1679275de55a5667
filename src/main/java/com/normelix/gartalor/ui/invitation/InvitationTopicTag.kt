/*
 * Mutable holder for a topic tag's id, name and avatar, all nullable.
 */
package com.normelix.gartalor.ui.invitation

import androidx.annotation.Keep

@Keep
class InvitationTopicTag {
    var topicId: String? = null
    var topicName: String? = null
    var avatar: String? = null
}
