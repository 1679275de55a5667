/*
 * Relays a dialog-confirmed unfollow success to the button's listener, without changing its
 * relation or showing a toast.
 */
package app.follow.callbacks

import com.normelix.gartalor.local.view.TextFollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class DialogUnfollowSuccessCallback(val button: TextFollowButton) : (FollowActionResult) -> Unit {

    override fun invoke(result: FollowActionResult) {
        button.onUnfollowSuccessListener?.invoke(result)
    }
}
