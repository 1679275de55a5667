package app.profile.callback

import com.normelix.gartalor.local.profile.NewProfileHeaderView
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class UnfollowNotifier(
    val headerView: NewProfileHeaderView
) : (FollowActionResult?) -> Unit {
    /**
     * If no unfollow listener is set, or the result is null, the result is dropped.
     */
    override fun invoke(t: FollowActionResult?) {
        t?.let { headerView.onUnfollowSuccessListener?.invoke(it) }
    }
}
