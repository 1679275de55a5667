package app.live.callback

import api.RoomApi
import app.net.GartalorApi
import app.request.BaseViewModel
import b00.d0_2
import b00.u_2
import analytics.Analytics
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse
import org.json.JSONObject

/**
 * Each room call here reports its outcome through the caller's callbacks. Failures notify the
 * caller first, then log the error code and message.
 */
class LiveRoomViewModel : BaseViewModel() {

    val apiService = GartalorApi.createService(RoomApi::class.java)

    /**
     * A null response counts as failure, so onFail runs with no error detail.
     */
    fun kickMicUser(remoteId: String, onFail: () -> Unit, onSuccess: (ApiResponse<*>) -> Unit) {
        launchApiWithCallbacks(action = { GartalorApi.createService(RoomApi::class.java).kickFromMic(remoteId).execute().body() as ApiResponse<*>? }, onSuccess = {
            if (it != null) {
                onSuccess(it)
            } else {
                onFail()
            }
        }, onFail = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * The like is tracked before the request is sent, so it is counted even if the call fails. The
     * response is ignored on success.
     */
    fun likeLive(roomId: String, showId: String, starId: String) {
        val roomAnchorId = RoomLiveManager.anchorId
        Analytics.track("like_live", Analytics.buildParams(roomAnchorId, roomId, showId))

        val map = hashMapOf("roomId" to roomId, "showId" to showId, "starId" to starId)
        launchApiWithCallbacks(action = { (apiService.likeRoom(map).execute().body() as ApiResponse<Any>?)?.data() }, onSuccess = {}, onFail = {
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * The message is sent as the whole JSON request body, so the caller must pass it already
     * serialised.
     */
    fun sendTopMessage(message: String, onSuccess: (RoomTextMessage) -> Unit, onFail: (ApiException?) -> Unit) {
        val body = d0_2.c(u_2.b("application/json; charset=utf-8"), message)
        launchApiWithCallbacks(action = { (apiService.fetchTopMessage(body).execute().body() as ApiResponse<RoomTextMessage>?)?.data() }, onSuccess = {
            if (it != null) {
                onSuccess(it)
            } else {
                // Null data is reported as onFail(null), so callers must accept a null exception.
                onFail(null)
            }
        }, onFail = {
            onFail(it)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    fun setMuteState(deviceType: Int, roomId: String, showId: String, onSuccess: () -> Unit, onFail: (ApiException?) -> Unit, mute: Boolean) {
        // Example body: {"roomId":"r1","showId":"s1","mute":true,"deviceType":1}. Key order
        // follows the HashMap, not this listing.
        val param = hashMapOf<String, Any>("roomId" to roomId, "showId" to showId, "mute" to mute, "deviceType" to deviceType)
        val body = d0_2.c(u_2.b("application/json; charset=utf-8"), JSONObject(param).toString())
        launchApiWithCallbacks(action = { apiService.muteCameraOrAudio(body).execute().body() as ApiResponse<*>? }, onSuccess = {
            if (it != null) {
                onSuccess()
            } else {
                onFail(null)
            }
        }, onFail = {
            onFail(it)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Success needs ec == 0. A null response or any other ec calls onFail without logging.
     */
    fun removeMicUser(roomId: String, showId: String, remoteId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        launchApiWithCallbacks(action = {
            val map = linkedMapOf("roomId" to roomId, "showId" to showId, "remoteId" to remoteId)
            GartalorApi.createService(RoomApi::class.java).removeMic(map).execute().body() as ApiResponse<*>?
        }, onSuccess = {
            if (it?.ec == 0) onSuccess() else onFail()
        }, onFail = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Any non-null response counts as success here, with no ec check.
     */
    fun endShow(roomId: String, showId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        launchApiWithCallbacks(action = {
            val map = linkedMapOf("roomId" to roomId, "showId" to showId)
            GartalorApi.createService(RoomApi::class.java).endShow(map).execute().body() as ApiResponse<*>?
        }, onSuccess = {
            if (it != null) onSuccess() else onFail()
        }, onFail = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }
}
