package app.live.action

import android.app.Activity
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.fragment.BaseLiveEnterFragment

/**
 * Starts the owner's live room from the form, then finishes this activity.
 */
internal class LiveRoomReturnAction(private val fragment: BaseLiveEnterFragment) : () -> Unit {
    override fun invoke() {
        LiveRoomActivity.ownerStartLive(
            fragment.activity as Activity,
            fragment.binding.nameInput.text.toString(),
            fragment.liveType,
            true,
            ""
        )
        // The preview is released only if it was shown.
        if (fragment.showPreview) fragment.binding.previewView.release()
        fragment.activity?.finish()
    }
}
