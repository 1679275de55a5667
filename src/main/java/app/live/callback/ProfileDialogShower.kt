/*
 * Shows a LiveBottomProfileDialog on the given activity for each Profile passed in, and touching
 * outside dismisses it. A new dialog is built on every call.
 */
package app.live.callback

import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.ui.profile.avatar.data.Profile

internal class ProfileDialogShower(
    private val activity: LiveRoomActivity,
) : (Profile) -> Unit {
    override fun invoke(profile: Profile) {
        LiveBottomProfileDialog(activity).apply {
            this.profile = profile
            setCanceledOnTouchOutside(true)
            show()
        }
    }
}
