/*
 * Turns the live room's server calls into callback-style methods. Each method builds its
 * parameters, runs a synchronous execute() inside the block given to launchApiWithCallbacks, and
 * maps the result onto the caller's success and failure callbacks. Most methods treat a null body
 * or null data as failure. Every ApiException is logged through MDLog with its error code as the
 * tag. Some calls use the shared apiService, others build a new RoomApi service per call or hand
 * off to request objects such as RoomEnterRequest.
 */
package app.live.callback

import api.RoomApi
import app.net.GartalorApi
import app.request.BaseViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import analytics.Analytics
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.IMAllMaiChange
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.RoomEndInfo
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import org.json.JSONObject

class LiveRoomViewModel : BaseViewModel() {

    @JvmField val apiService = GartalorApi.createService(RoomApi::class.java)

    /**
     * Loads the profile of the user with the given id (for the profile card). A response without
     * a profile counts as failure, so onFail runs with no error detail.
     */
    fun kickMicUser(remoteId: String, onFail: () -> Unit, onSuccess: (Profile) -> Unit) {
        // The explicit Profile? type argument fixes the type seen in onSuccess; on an
        // ApiException, onFail runs first and the error is logged after.
        launchApiWithCallbacks<Profile?>(block = GetProfileRequest(remoteId, null), onSuccess = {
            if (it != null) {
                onSuccess(it)
            } else {
                onFail()
            }
        }, onFailure = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    fun likeLive(roomId: String, showId: String, starId: String) {
        // The analytics event uses the anchor id held by RoomLiveManager, while the request below
        // sends the starId argument.
        val roomAnchorId = RoomLiveManager.anchorId
        Analytics.track("like_live", Analytics.buildParams(roomAnchorId, roomId, showId))

        val map = hashMapOf("roomId" to roomId, "showId" to showId, "starId" to starId)
        // Fire and forget: success is ignored and a failure is only logged, so the caller never
        // learns the outcome; a null body yields null data through the safe call.
        launchApiWithCallbacks(block = { (apiService.likeRoom(map).execute().body() as ApiResponse<Any>?)?.data() }, onSuccess = {}, onFailure = {
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    fun sendTopMessage(message: String, onSuccess: (RoomTextMessage) -> Unit, onFail: (ApiException?) -> Unit) {
        // The message string is sent unchanged as the JSON body, so callers must pass JSON text
        // rather than plain text.
        val body = message.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // onFail gets null when the server returns no message and gets the ApiException when the
        // call fails, so callers can tell the two cases apart.
        launchApiWithCallbacks(block = { (apiService.fetchTopMessage(body).execute().body() as ApiResponse<RoomTextMessage>?)?.data() }, onSuccess = {
            if (it != null) {
                onSuccess(it)
            } else {
                onFail(null)
            }
        }, onFailure = {
            onFail(it)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    fun setMuteState(deviceType: Int, roomId: String, showId: String, onSuccess: () -> Unit, onFail: (ApiException?) -> Unit, mute: Boolean) {
        val param = hashMapOf<String, Any>("roomId" to roomId, "showId" to showId, "mute" to mute, "deviceType" to deviceType)
        // JSONObject turns the map into one JSON object, for example
        // {"roomId":"r1","showId":"s1","mute":true,"deviceType":1}; a HashMap does not fix the key
        // order.
        val body = JSONObject(param).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Success only requires a non-null response body; its error code and data are not checked
        // here.
        launchApiWithCallbacks(block = { apiService.muteMic(body).execute().body() as ApiResponse<*>? }, onSuccess = {
            if (it != null) {
                onSuccess()
            } else {
                onFail(null)
            }
        }, onFailure = {
            onFail(it)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Succeeds only when the response's ec is 0. With ec 0, onSuccess runs; with ec 1, or with a
     * null body (ec then reads as null), onFail runs.
     */
    fun removeMicUser(roomId: String, showId: String, remoteId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        // Builds a new RoomApi service for this call instead of using apiService; linkedMapOf
        // keeps the keys in insertion order.
        launchApiWithCallbacks(block = {
            val map = linkedMapOf("roomId" to roomId, "showId" to showId, "remoteId" to remoteId)
            GartalorApi.createService(RoomApi::class.java).removeMic(map).execute().body() as ApiResponse<*>?
        }, onSuccess = {
            if (it?.ec == 0) onSuccess() else onFail()
        }, onFailure = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Unlike removeMicUser, any non-null body counts as success, even one carrying a non-zero ec.
     */
    fun endShow(roomId: String, showId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        launchApiWithCallbacks(block = {
            val map = linkedMapOf("roomId" to roomId, "showId" to showId)
            GartalorApi.createService(RoomApi::class.java).endShow(map).execute().body() as ApiResponse<*>?
        }, onSuccess = {
            if (it != null) onSuccess() else onFail()
        }, onFailure = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * The summary of an ended show; a failed call or empty data reaches the callback as null.
     */
    fun getRoomEndInfo(roomId: String, showId: String, callback: (RoomEndInfo?) -> Unit) {
        launchApiWithCallbacks(block = {
            val map = linkedMapOf("roomId" to roomId, "showId" to showId)
            (apiService.endRoom(map).execute().body() as ApiResponse<RoomEndInfo>?)?.data()
        }, onSuccess = {
            callback(it as RoomEndInfo?)
        }, onFailure = {
            callback(null)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Enters a room as a viewer. A response without a room fails with code -1; a failed call
     * passes its error code.
     */
    fun enterRoom(roomId: String, onSuccess: (Room) -> Unit, onFail: (Int) -> Unit) {
        // The -1 for a missing room is produced here, not by the server, and it reaches the same
        // Int callback as real error codes.
        launchApiWithCallbacks<Room?>(block = RoomEnterRequest(roomId, null), onSuccess = {
            if (it != null) onSuccess(it) else onFail(-1)
        }, onFailure = {
            onFail(it.errorCode)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Starts (or, with isRestart, restarts) the owner's show. A response without a room fails
     * with code -1; a failed call passes its error code.
     */
    fun startLive(roomTitle: String, showType: Int, isRestart: Boolean, onSuccess: (Room) -> Unit, onFail: (Int) -> Unit) {
        launchApiWithCallbacks<Room?>(block = StartLiveRequest(roomTitle, showType, isRestart, null), onSuccess = {
            if (it != null) onSuccess(it) else onFail(-1)
        }, onFailure = {
            onFail(it.errorCode)
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Leaves the room as a viewer. Any non-null response counts as success.
     */
    fun exitRoom(showId: String, roomId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        // The signature takes showId before roomId, but RoomExitRequest receives roomId first, so
        // callers must follow the signature's order.
        launchApiWithCallbacks<Any?>(block = RoomExitRequest(roomId, showId, null), onSuccess = {
            if (it != null) onSuccess() else onFail()
        }, onFailure = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * The mic seats of the show; empty data or a failed call reaches onFail.
     */
    fun fetchAllMicInfo(roomId: String, showId: String, onSuccess: (IMAllMaiChange) -> Unit, onFail: () -> Unit) {
        launchApiWithCallbacks<IMAllMaiChange?>(block = AllMicInfoRequest(roomId, showId, null), onSuccess = {
            if (it != null) onSuccess(it) else onFail()
        }, onFailure = {
            onFail()
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }

    /**
     * Invites a user who left the mic back onto it; the outcome is only logged on failure.
     */
    fun agreeApplyAgain(roomId: String, showId: String, remoteId: String, micNumber: Int, cameraMute: Boolean) {
        val param = hashMapOf<String, Any>("roomId" to roomId, "showId" to showId, "remoteId" to remoteId,
            "micNumber" to micNumber, "cameraMute" to cameraMute)
        val body = JSONObject(param).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Only onFailure is given, so a success is not reported back to the caller; the request
        // object also receives this view model.
        launchApiWithCallbacks<Any?>(block = AgreeVoiceApplyAgainRequest(this, body, null), onFailure = {
            MDLog.e("${it.errorCode}", it.errorMessage)
        })
    }
}
