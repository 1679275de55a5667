/*
 * Builds a JSON request body from the current room and show ids, a mic number of 1 and a camera
 * mute flag. It then hands the body to MicApplyCoroutine, which is launched through the view
 * model's launchApiWithCallbacks. On success, CallbackOnResult receives ApplyConnectionAction and
 * ClearStateAction; on failure, LogFailureWithErrorCallback wraps ClearStateAction.
 */
package app.livechat

import app.color.FlagHolder
import app.live.callback.ApplyConnectionAction
import app.live.callback.CallbackOnResult
import app.live.callback.ClearStateAction
import app.live.callback.LogFailureWithErrorCallback
import app.live.callback.MicApplyCoroutine
import app.live.callback.RoomLiveManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.normelix.gartalor.live.livechat.StartVoiceChatDialog
import org.json.JSONObject

class StartVoiceChatAction(private val dialog: StartVoiceChatDialog) : () -> Unit {
    override fun invoke() {
        val activity = dialog.liveRoomActivity
        FlagHolder.checkFlagAlt()
        val viewModel = activity.viewModel
        val room = RoomLiveManager.room
        // Without a current room, both ids fall back to empty strings and the request is still
        // sent.
        val roomId = room?.roomId ?: ""
        val showId = room?.showId ?: ""
        // cameraMute is true while the activity is not yet initialized and false once it is.
        val isEnable = !activity.isInitialized
        val hashMap = HashMap<String, Any>()
        hashMap.put("roomId", roomId)
        hashMap.put("showId", showId)
        hashMap.put("micNumber", 1)
        hashMap.put("cameraMute", isEnable)
        // Example: roomId "r1", showId "s1" and an uninitialized activity give a body with roomId
        // r1, showId s1, micNumber 1 and cameraMute true; key order follows the HashMap, not
        // insertion order.
        val body = JSONObject(hashMap).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The leading and trailing flags of the launcher keep their defaults
        viewModel.launchApiWithCallbacks(
            block = MicApplyCoroutine(viewModel, body, null),
            onSuccess = CallbackOnResult(ApplyConnectionAction, ClearStateAction),
            onFailure = LogFailureWithErrorCallback(ClearStateAction)
        )
    }
}
