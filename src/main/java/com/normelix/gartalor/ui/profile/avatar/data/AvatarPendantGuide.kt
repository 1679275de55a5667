/*
 * Serializable guide held by AvatarFrame, with type, topic name, topic id and action strings that
 * start empty.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AvatarPendantGuide : Serializable {
    var type: String = ""
    var topicName: String = ""
    var topicId: String = ""
    var action: String = ""
}
