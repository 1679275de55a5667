/*
 * Serializable bundle of optional decorations: a creator tag, an avatar frame and a profile cover,
 * each null when absent.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Decorators : Serializable {
    var topicContentCreatorTag: TopicContentCreatorTag? = null
    var avatarFrame: AvatarFrame? = null
    var cover: ProfileCover? = null
}
