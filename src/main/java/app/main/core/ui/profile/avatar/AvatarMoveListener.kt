package app.main.core.ui.profile.avatar

import app.avatar.AvatarCache

/**
 * Told of each drag step on the avatar wall: moves the avatar in the shared list of the user's
 * avatars too, so the order saved on leaving and the detail screen's group positions follow it.
 */
class AvatarMoveListener : (Int, Int) -> Unit {
    override fun invoke(from: Int, to: Int) {
        val avatars = AvatarCache.avatarList
        if (from in avatars.indices && to in avatars.indices) {
            avatars.add(to, avatars.removeAt(from))
        }
    }
}
