/*
 * Turns incoming IM messages into EventBus events. The integer event code selects the bean type
 * that GsonUtils parses the JSON payload into, and the parsed bean is wrapped in a holder or event
 * object and posted on the default bus. Only one branch also writes shared state: it stores the
 * call id on RoomLiveManager before posting. Codes that are not listed are not parsed and produce
 * no event.
 */
package app.live.callback

import app.color.FlagHolder
import app.net.GsonUtils
import app.roomevent.AllMaiChangeHolder
import app.roomevent.DeregulationHolder
import app.roomevent.LikeHolder
import app.roomevent.OnlineHolder
import app.roomevent.OperatorHolder
import app.roomevent.OwnerRequestEvent
import com.galravan.photonim.imbase.utils.event.RoomCloseEvent
import app.roomevent.RoomErrorHolder
import app.roomevent.TopMsgHolder
import app.roomevent.VisitorRequestEvent
import com.normelix.gartalor.local.bean.IMAllMaiChange
import com.normelix.gartalor.local.bean.IMDeregulation
import com.normelix.gartalor.local.bean.IMLike
import com.normelix.gartalor.local.bean.IMMaiChange
import com.normelix.gartalor.local.bean.IMOnline
import com.normelix.gartalor.local.bean.IMOperator
import com.normelix.gartalor.local.bean.IMRoomError
import com.normelix.gartalor.local.bean.IMRoomStateChange
import com.normelix.gartalor.local.bean.IMTopMsg
import org.greenrobot.eventbus.EventBus

object IMMessageDispatcher {
    @JvmStatic
    fun dispatchMessage(event: Int, msg: String) {
        // Runs on every call, before the event code is examined, so it also happens for codes that
        // end up ignored.
        FlagHolder.checkFlagAlt()
        when (event) {
            // The call id is saved before the event is posted, so subscribers that read
            // RoomLiveManager.callId see the new value. A missing id becomes an empty string.
            11004 -> {
                val fromJson = GsonUtils.fromJson(msg, IMMaiChange::class.java)
                RoomLiveManager.callId = fromJson.callId.orEmpty()
                EventBus.getDefault().post(VisitorRequestEvent(fromJson))
            }

            11001 -> {//房间状态改变
                val fromJson = GsonUtils.fromJson(msg, IMRoomStateChange::class.java)
                // Only updateType 1 is forwarded. Room state changes of any other type are parsed
                // and then dropped.
                if (fromJson.updateType == 1) {
                    EventBus.getDefault().post(OwnerRequestEvent(fromJson))
                }
            }

            2205 -> {
                val roomProhibition = GsonUtils.fromJson(msg, IMOperator::class.java)
                EventBus.getDefault().post(OperatorHolder(roomProhibition))
            }

            11006 -> {
                // This event carries no parsed payload, so msg is not read here.
                EventBus.getDefault().post(RoomCloseEvent())
            }

            2102 -> {
                val allMaiChange = GsonUtils.fromJson(msg, IMAllMaiChange::class.java)
                EventBus.getDefault().post(AllMaiChangeHolder(allMaiChange))
            }

            2203 -> {
                val roomTopMsg = GsonUtils.fromJson(msg, IMTopMsg::class.java)
                EventBus.getDefault().post(TopMsgHolder(roomTopMsg))
            }

            2200 -> {
                val roomDeregulation = GsonUtils.fromJson(msg, IMDeregulation::class.java)
                EventBus.getDefault().post(DeregulationHolder(roomDeregulation))
            }

            2201 -> {
                val roomOnline = GsonUtils.fromJson(msg, IMOnline::class.java)
                EventBus.getDefault().post(OnlineHolder(roomOnline))
            }

            2202 -> {
                val roomLike = GsonUtils.fromJson(msg, IMLike::class.java)
                EventBus.getDefault().post(LikeHolder(roomLike))
            }

            2300 -> {
                val roomError = GsonUtils.fromJson(msg, IMRoomError::class.java)
                EventBus.getDefault().post(RoomErrorHolder(roomError))
            }
        }

    }

}
