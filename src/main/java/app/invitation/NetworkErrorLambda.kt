/*
 * Handler passed first to loadShareDetail. It shows a toast and switches emptyView to its
 * network-error state, which ShareDetailLambda later hides.
 */
package app.invitation

import app.binding3.ScrollableDetailBinding
import com.normelix.gartalor.ui.invitation.InvitationActivity
import app.toast.ToastShower

class NetworkErrorLambda(private val activity: InvitationActivity) :
    Function0<Unit> {

    override operator fun invoke() {
        ToastShower.showSafely("网络异常")
        val binding = activity.viewBinding as ScrollableDetailBinding
        binding.emptyView.showNetError()
    }
}
