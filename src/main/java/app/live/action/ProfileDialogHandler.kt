package app.live.action

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.ui.profile.avatar.data.Profile

/**
 * Builds and shows a new bottom profile dialog for each profile it receives.
 */
internal class ProfileDialogHandler(private val fragment: LiveDetailFragment) : (Profile) -> Unit {

    override fun invoke(profile: Profile) {
        LiveBottomProfileDialog(fragment.liveRoomActivity).apply {
            // The profile is set before show(), so the dialog has its data when it first appears.
            // A touch outside closes it.
            this.profile = profile
            setCanceledOnTouchOutside(true)
            show()
            VdsAgent.showDialog(this)
        }
    }
}
