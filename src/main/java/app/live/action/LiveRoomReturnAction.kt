/*
 * Opens LiveRoomActivity as the owner, then tears down the current screen.
 */
package app.live.action

import androidx.fragment.app.FragmentActivity
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.fragment.BaseLiveEnterFragment

internal class LiveRoomReturnAction(private val fragment: BaseLiveEnterFragment) : () -> Unit {
    override fun invoke() {
        // The title text is read from the view binding at invoke time. The new activity is started
        // before the current one is finished.
        LiveRoomActivity.startAsOwnerFull(
            fragment.activity as FragmentActivity,
            fragment.viewBinding.title.text.toString(),
            fragment.getLiveType(),
            true,
            ""
        )
        // The preview surface is released only when a preview was shown. If the fragment has no
        // activity, finish is skipped.
        if (fragment.showPreview) fragment.viewBinding.preView.releaseSurface()
        fragment.activity?.finish()
    }
}
