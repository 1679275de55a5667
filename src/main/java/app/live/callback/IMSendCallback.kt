/*
 * Receives the result code of sending a room text message through PhotonIMClient and routes it to
 * the success or failure callback.
 */
package app.live.callback

import app.color.FlagHolder
import app.dispatch3.DispatchTask
import app.dispatch4.ListenerAdapter2
import app.handler.TaskScheduler
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photonim.imbase.IMReceiveHelper
import com.normelix.gartalor.local.bean.RoomTextMessage

class IMSendCallback(
    private val successCallback: () -> Unit,
    private val owner: RoomLiveManager,
    private val failCallback: () -> Unit,
    private val message: RoomTextMessage
) : PhotonIMClient.PhotonIMSendCallback {

    override fun onSent(code: Int, msg: String?, time: Long) {
        FlagHolder.checkFlag()
        // Any code other than 0, 10000 or 1101 only reports failure.
        when (code) {
            // Codes 0 and 10000 both count as sent. A DispatchTask built from 12, the owner and
            // the message is posted before the success callback runs.
            0, 10000 -> {
                FlagHolder.checkFlag()
                TaskScheduler.post(DispatchTask(12, owner, message))
                successCallback()
            }
            // On 1101 join the room again, then report the failure
            1101 -> {
                IMReceiveHelper.getInstance().joinRoom(owner.roomId, ListenerAdapter2(7))
                failCallback()
            }
            else -> failCallback()
        }
    }
}
