package app.profile.callback

import com.normelix.gartalor.local.profile.ProfileHeaderView
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class HeaderFollowListener(
    val header: ProfileHeaderView
) : (FollowActionResult) -> Unit {
    /**
     * Hands the header follow button's follow result on to the header's own listener; with none set,
     * the result is dropped.
     */
    override fun invoke(result: FollowActionResult) {
        header.onFollowSuccessListener?.invoke(result)
    }
}
