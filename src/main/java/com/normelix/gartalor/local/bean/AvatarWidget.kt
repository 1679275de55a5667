/*
 * Bundles one avatar frame, a list of frames and a list of task items, all nullable and null by
 * default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame

@Keep
class AvatarWidget {
    var avatarFrameItem: AvatarFrame? = null
    var avatarFrameItems: MutableList<AvatarFrame>? = null
    var taskItemList: MutableList<TaskItem>? = null
}
