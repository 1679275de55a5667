package app.main.core.ui.profile.avatar

import com.normelix.gartalor.ui.profile.avatar.AvatarEditeActivity

/**
 * Side, in grid cells, of the avatar at a position on the avatar wall: the first avatar (the one
 * the profile shows) takes two by two cells, every other one a single cell.
 */
object AvatarSpanSizeProvider : (Int) -> Int {
    override fun invoke(position: Int): Int = if (position == AvatarEditeActivity.INITIAL_INDEX) 2 else 1
}
