/*
 * Asks the button's view model to unfollow its target user and passes the result to the
 * unfollow-success listener; the trailing lambda is empty, and a null view model skips the call.
 */
package app.follow.callbacks

import com.normelix.gartalor.local.view.NewFollowButton

class NewFollowAction(private val button: NewFollowButton) : () -> Unit {
    override fun invoke() {
        button.followViewModel?.unfollow(button.targetUserId, button.source, "", "",
            { result -> button.onUnfollowSuccessListener?.invoke(result) }) {}
    }
}
