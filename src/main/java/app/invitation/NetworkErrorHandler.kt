/*
 * Reacts to a failed load by showing a fixed toast through showSafely and switching the screen's
 * empty view to its network-error state.
 */
package app.invitation

import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import app.binding3.ProfileDetailBinding
import app.toast.ToastShower.showSafely

class NetworkErrorHandler(private val activity: NewInvitationActivity) : () -> Unit {
    override fun invoke() {
        showSafely("网络异常")
        (activity.viewBinding as ProfileDetailBinding).emptyView.showNetError()
    }
}
