/*
 * Runs when the user confirms the unfollow dialog: unfollows the button's target user with the
 * current room details and reports success through DialogUnfollowSuccessCallback.
 */
package app.follow.callbacks

import com.normelix.gartalor.local.view.TextFollowButton

import app.live.callback.RoomLiveManager

class UnfollowConfirmAction(val button: TextFollowButton) : () -> Unit {

    override fun invoke() {
        button.followViewModel?.unfollow(
            button.targetUserId,
            button.defaultSource,
            RoomLiveManager.roomId,
            RoomLiveManager.room?.showId ?: "",
            DialogUnfollowSuccessCallback(button),
            NoOpCallback
        )
    }
}
