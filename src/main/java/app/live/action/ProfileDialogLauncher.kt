/*
 * Shows a Profile in a bottom profile dialog tied to the fragment's live room activity; a touch
 * outside the dialog closes it.
 */
package app.live.action

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.ui.profile.avatar.data.Profile

// ProfileDialogLauncher: shows the profile bottom dialog.
internal class ProfileDialogLauncher(
    private val fragment: LiveDetailFragment,
) : (Profile) -> Unit {
    override fun invoke(data: Profile) {
        val profileDialog = LiveBottomProfileDialog(fragment.liveRoomActivity)
        profileDialog.profile = data
        profileDialog.setCanceledOnTouchOutside(true)
        profileDialog.show()
        // VdsAgent.showDialog is called after show, so it gets a dialog that is already on screen.
        VdsAgent.showDialog(profileDialog)
    }
}
