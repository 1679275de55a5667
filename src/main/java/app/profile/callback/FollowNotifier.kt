package app.profile.callback

import com.normelix.gartalor.local.profile.NewProfileHeaderView
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class FollowNotifier(
    val headerView: NewProfileHeaderView
) : (FollowActionResult?) -> Unit {
    /**
     * If no follow listener is set, or the result is null, the result is dropped.
     */
    override fun invoke(result: FollowActionResult?) {
        result?.let { headerView.onFollowSuccessListener?.invoke(it) }
    }
}
