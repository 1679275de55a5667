package app.avatar

import com.normelix.gartalor.ui.profile.avatar.data.AvatarItemData

/**
 * The current user's avatar groups, shared by the avatar screens for the session: the detail and
 * delete screens read and update the entry of the selected group; logout clears it.
 */
object AvatarCache {
    val avatarList: MutableList<AvatarItemData> = mutableListOf()
}
