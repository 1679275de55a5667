/*
 * Click handler for the live detail screen that picks one of two flows by the index given at
 * construction. Index 0 opens the room notice editor. Any other index asks for permissions and
 * then toggles the mic through LiveMicToggleAction. The dialog is stored on the fragment, so the
 * fragment keeps a reference to the last one opened.
 */
package app.live.action

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import app.live.callback.RoomLiveManager
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog

internal class LiveDetailClickListener(
    private val fragment: LiveDetailFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                VdsAgent.lambdaOnClick(v)
                // A new dialog is built on each click and replaces any earlier one on the
                // fragment. If there is no room, the editor opens with an empty notice.
                fragment.editLiveInfoDialog = EditLiveInfoDialog(
                    liveRoomActivity = fragment.liveRoomActivity,
                    content = RoomLiveManager.room?.roomNotice ?: ""
                ).also { dialog ->
                    dialog.setCanceledOnTouchOutside(false)
                }
                // Together with the line above, this makes the editor impossible to dismiss by an
                // outside touch or by the back key.
                fragment.editLiveInfoDialog?.setCancelable(false)
                fragment.editLiveInfoDialog?.let { dialog ->
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }

            else -> {
                VdsAgent.lambdaOnClick(v)
                // The cast requires the fragment to be attached to an AppCompatActivity. hasVideo
                // is false, so only the audio-side permission path is requested before onSure
                // runs.
                RoomLiveManager.requestPermissions(
                    activity = fragment.activity as AppCompatActivity,
                    hasVideo = false,
                    onSure = LiveMicToggleAction(fragment)
                )
            }
        }
    }
}
