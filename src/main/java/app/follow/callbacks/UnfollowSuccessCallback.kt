/*
 * On a successful direct unfollow, sets the button's relation from the result, shows the unfollow
 * toast when needSuccessToast is set, then notifies the button's listener.
 */
package app.follow.callbacks

import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.TextFollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult

import app.toast.ToastUtil

class UnfollowSuccessCallback(val button: TextFollowButton) : (FollowActionResult) -> Unit {

    override fun invoke(result: FollowActionResult) {
        button.setRelation(result.newRelation)
        if (button.needSuccessToast) {
            ToastUtil.show(R.string.toast_unfollow)
        }
        button.onUnfollowSuccessListener?.invoke(result)
    }
}
