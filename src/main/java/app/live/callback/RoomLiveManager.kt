/*
 * Holds the state of the one live room the app is in and drives the push engine for it. enterRoom
 * records the room, picks the broadcaster or audience role, builds or reconfigures the engine, and
 * joins both the media channel and the IM room; releaseRoom undoes all of it. The engine listener
 * set up in onConnectionLost2 turns media events into changes to broadcasterIds, videoViews,
 * needResume and isReconnecting, then forwards them to the single RoomListener. Preview, mute,
 * role, keep-alive, chat and dialog helpers all read the same shared fields, so enterRoom must run
 * first for most of them to act on a real room.
 */
package app.live.callback

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.activity.ActivityTracker2
import app.callbacks.ActionHandler
import app.callbacks.ChatActionHandler
import app.callbacks.MediaCallback
import app.callbacks.PermissionDialogCallback
import app.callbacks.ResultDispatcher
import app.callbacks.PublishCallback
import app.client.ClientCallbacks
import app.color.FlagHolder
import androidx.core.content.ContextCompat
import base.AppContext
import app.convert.ActionTask
import app.dialog2.ActivityLifecycleTracker
import app.dispatch4.ListenerAdapter2
import com.galravan.photonim.imbase.utils.event.RoleChangedEvent
import app.handler.TaskScheduler
import app.login.UserSession
import com.permissionx.guolindev.PermissionX
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.toast.ToastUtil
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import com.galravan.photonim.imbase.IMReceiveHelper
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.local.bean.MicUser
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.local.bean.RoomKeepLive
import com.normelix.gartalor.local.bean.RoomToken
import com.normelix.gartalor.view.PermissionDialog
import com.talvetra.mediacore.audio.AudioVolumeWeight
import com.talvetra.momomediaext.MMLiveEngine
import com.talvetra.momomediaext.MomoMediaConstants
import com.talvetra.momomediaext.adapter.MMLiveEnginePusherListener
import com.talvetra.momomediaext.utils.MMLiveMediaConfig
import com.talvetra.momomediaext.utils.MMLiveRoomParams
import com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLiveClientRole
import com.talvetra.momomediaext.utils.MMLiveUserConfig
import com.mm.player.PlayerHelper
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * A singleton, so only one room's state exists at a time, and every field below is shared by all
 * callers until releaseRoom resets it.
 */
object RoomLiveManager {
    /**
     * Holds the user ids counted as broadcasters. Ids are added when a remote member joins, when
     * the local user joins as broadcaster, or on setClientRole(1). They are removed when a member
     * leaves or on setClientRole(2). Changes from joins, leaves and role switches post a
     * PlayerHelper event, but the local-join add posts nothing.
     */
    val broadcasterIds = HashSet<String>()
    /**
     * The room's star id, copied from Room.starId in enterRoom and cleared in releaseRoom.
     * isAnchor and onVideoRemoved both compare against it.
     */
    var anchorId = ""

    //开播 CALLBACK
    interface RoomListener {
        fun onUserStateChanged(userId: String, isMuted: Boolean)
        fun onMemberJoined(userId: String)
        fun onMemberLeft(userId: String)
        fun onConnectionLost2()
        fun onVideoAdded(userId: String, view: SurfaceView?)
        fun onVideoRemoved(userId: String)
        fun onLocalJoinChanged(isJoined: Boolean)
        fun onAudioMuted(userId: String)
        fun onVideoMuted(userId: String, muted: Boolean)
        fun onVolumeIndication(volMap: HashMap<String, Float>)
        fun onLiveMessage(model: LiveMessageModel)
        fun onPauseStateChanged(isPaused: Boolean)
        fun onRecoverFailed()
    }

    /**
     * Maps a uid string to the view the engine supplied, keeping the order in which channels were
     * added. onVideoChannelAdded fills it, onVideoChannelRemove removes entries, and releaseRoom
     * clears it.
     */
    val videoViews = LinkedHashMap<String, SurfaceView?>()
    var engine: MMLiveEngine? = null
    /**
     * Set true by onConnectionLost2 before the engine is built. enterRoom and startLocalPreview
     * read it to choose between building a new engine and reusing the current one.
     */
    var isEngineCreated = false
    /** Whether the local camera preview is running (between startLocalPreview and stopLocalPreview). */
    var isPublishing = false
    /** Whether the account may go live (the settings fetch, or the room-prepare answer); shows the settings' go-live row. */
    var isPrepared = false

    /**
     * Builds a push-type engine whose config takes the current roomId and user id. If it runs from
     * startLocalPreview before enterRoom, roomId may still be empty. enterRoom then sees
     * isEngineCreated and pushes a fresh config with the real roomId through setUserConfig.
     */
    fun onConnectionLost2() {
        // Clearing isReleased lets the token refresh and the keep-alive scheduling below act again
        // after an earlier releaseRoom.
        isReleased = false
        isEngineCreated = true
        val config = MMLiveUserConfig()
        config.appid = "YOUR_APP_ID"
        config.provider = "800"
        config.businessType = "800"
        config.roomid = roomId
        config.userid = UserSession.userId
        engine = MMLiveEngine(config, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH, AppContext.getContext())
        engine?.setEnableVideo(true)
        // Local video starts muted when the room's showType is 0. enterRoom sets this mute again
        // according to role.
        engine?.setLocalVideoMute(room?.showType == 0)
        engine?.initCvConfig("YOUR_CV_LICENSE_KEY")
        engine?.setAudioRecordDateCallback(ListenerAdapter2(6))
        // Every listener callback reads the shared fields at the time it fires, not at the time it
        // was registered.
        engine?.setPusherListener(object : MMLiveEnginePusherListener() {
            // Fetches a new token through the LiveRoomViewModel of the top activity. It does
            // nothing if there is no top activity or that activity is not a ViewModelStoreOwner.
            override fun onTokenPrivilegeWillExpire(token: String?) {
                super.onTokenPrivilegeWillExpire(token)
                val topActivity = ActivityTracker2.getTopActivity()
                if (topActivity == null) {
                    return
                }
                if (topActivity !is ViewModelStoreOwner) {
                    return
                }
                val viewModel = ViewModelProvider(topActivity).get(LiveRoomViewModel::class.java)
                // The reply arrives asynchronously, so the new key is applied only if the room was
                // not released or left in the meantime.
                val onSuccess: (RoomToken) -> Unit = { roomToken ->
                    if (!isReleased && isInRoom) {
                        engine?.updateChannelKey(roomToken.voiceToken)
                    }
                }
                // A failed fetch is ignored, and the engine keeps its current key.
                val onFail: () -> Unit = {}
                // The request is built from the current room, using an empty showId and title and
                // a showType of 0 when room is null.
                viewModel.launchApiWithCallbacks(
                    false,
                    RoomTokenRequest(roomId, room?.showId ?: "", room?.roomTitle ?: "", room?.showType ?: 0, null),
                    RoomTokenCallback(onFail, onSuccess),
                    ApiErrorLogger(onFail)
                )
            }

            // Only the anchor gets the reconnect dialog. Confirming calls enterRoom again on the
            // same room, which reuses the engine because isEngineCreated is still true. Cancelling
            // reports onRecoverFailed.
            override fun onEnginePushFailed(
                type: MMLiveRoomParams.MMLivePushType?,
                errorCode: Int,
                subErrorCode: Int
            ) {
                super.onEnginePushFailed(type, errorCode, subErrorCode)
                FlagHolder.checkFlagAlt()
                if (isAnchor(UserSession.userId)) {
                    isReconnecting = true
                    showReconnectDialog({ room?.let { enterRoom(it) } }, {
                        listener?.onRecoverFailed()
                    })
                }
            }

            // When the anchor's uid joins and the local user is not the anchor, a pause recorded
            // by onMemberLeaveChannel is lifted. For example, the anchor leaves with reason 1, so
            // needResume becomes true and the pause state becomes true. When the anchor rejoins,
            // needResume goes back to false, a toast is shown, and the pause state becomes false.
            override fun onMemberJoinChannel(channelName: String?, uid: Long, type: MMLiveRoomParams.MMLivePushType?) {
                super.onMemberJoinChannel(channelName, uid, type)
                FlagHolder.checkFlagAlt()
                if (isAnchor(uid.toString())) {
                    if (onVideoRemoved(UserSession.userId)) {
                        if (needResume) {
                            needResume = false
                            ToastUtil.show(0, "直播恢复啦，可以继续观看了")
                            listener?.onPauseStateChanged(false)
                        }
                    }
                }
                // Only a uid not yet in the set posts the event, so repeated join callbacks for
                // the same member post it only once.
                if(!broadcasterIds.contains(uid.toString())){
                    broadcasterIds.add(uid.toString())
                    EventBus.getDefault().post(PlayerHelper())
                }
                listener?.onMemberJoined(uid.toString())
            }

            // Only reason 1 from the anchor, seen by a non-anchor user, marks the stream as
            // paused; other reasons only update the set. The event is posted only when the uid was
            // actually in the set.
            override fun onMemberLeaveChannel(uid: Long, reason: Int, type: MMLiveRoomParams.MMLivePushType?) {
                super.onMemberLeaveChannel(uid, reason, type)
                FlagHolder.checkFlagAlt()
                if (isAnchor(uid.toString())) {
                    if (onVideoRemoved(UserSession.userId)) {
                        if (reason == 1) {
                            needResume = true
                            listener?.onPauseStateChanged(true)
                        }
                    }

                }
                var removed = broadcasterIds.remove(uid.toString())
                if (removed) {
                    EventBus.getDefault().post(PlayerHelper())
                }
                listener?.onMemberLeft(uid.toString())
            }

            override fun onMemberAudioMuted(uid: Long, mute: Boolean) {
                super.onMemberAudioMuted(uid, mute)
                FlagHolder.checkFlagAlt()
                FlagHolder.checkFlagAlt()
                listener?.onAudioMuted(uid.toString())
            }

            override fun onMemberVideoMuted(uid: Long, mute: Boolean) {
                super.onMemberVideoMuted(uid, mute)
                FlagHolder.checkFlagAlt()
                FlagHolder.checkFlagAlt()
                listener?.onVideoMuted(uid.toString(), mute)
            }

            // The view is stored before the listener is called, so the listener can already find
            // it in videoViews.
            override fun onVideoChannelAdded(uid: Long, videoView: SurfaceView?, streamIndex: Int, state: Int) {
                super.onVideoChannelAdded(uid, videoView, streamIndex, state)
                FlagHolder.checkFlagAlt()
                videoViews[uid.toString()] = videoView
                listener?.onVideoAdded(uid.toString(), videoView)
            }

            override fun onVideoChannelRemove(uid: Long, state: Int) {
                super.onVideoChannelRemove(uid, state)
                videoViews.remove(uid.toString())
                listener?.onVideoRemoved(uid.toString())
            }

            // On local join, the IM room keyed by roomId is entered, and the local uid is added as
            // a broadcaster when the role is broadcaster. An anchor rejoining clears
            // isReconnecting. Any pending "keepAlive" task is cancelled, a heartbeat is sent at
            // once, and the next task is scheduled keepAliveIntervalMs later unless the room has
            // been released.
            override fun onLocalJoinChannel(channelName: String?, uid: Long, type: MMLiveRoomParams.MMLivePushType?) {
                super.onLocalJoinChannel(channelName, uid, type)
                FlagHolder.checkFlagAlt()
                listener?.onLocalJoinChanged(true)
                IMReceiveHelper.getInstance().joinRoom(roomId, ClientCallbacks(5))
                if(clientRole === MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleBroadcaster){
                    broadcasterIds.add(uid.toString())
                }
                if(uid.toString() == anchorId){
                    isReconnecting = false
                }
                TaskScheduler.cancel("keepAlive")
                sendKeepAlive("heartBeat")
                if (!isReleased) {
                    TaskScheduler.schedule(
                        "keepAlive",
                        ActionTask(6, RoomLiveManager),
                        keepAliveIntervalMs
                    )
                }
            }

            // A local leave by the anchor's uid sets isReconnecting. It stays set until the
            // anchor's next local join clears it.
            override fun onLocalLeaveChannel(uid: Long, reason: Int, type: MMLiveRoomParams.MMLivePushType?) {
                super.onLocalLeaveChannel(uid, reason, type)
                FlagHolder.checkFlagAlt()
                FlagHolder.checkFlagAlt()
                listener?.onLocalJoinChanged(false)
                if(uid.toString() == anchorId){
                    isReconnecting = true
                }
            }

            // A new map is built on each callback, mapping each uid string to its volume as a
            // Float. A null array still delivers an empty map to the listener.
            override fun onAudioVolumeIndication(audioWeight: Array<out AudioVolumeWeight?>?, len: Int) {
                super.onAudioVolumeIndication(audioWeight, len)
                val volMap = HashMap<String, Float>()
                if (audioWeight != null) {
                    for (weight in audioWeight) {
                        volMap[weight!!.uid.toString()] = weight.volume.toFloat()
                    }
                }
                listener?.onVolumeIndication(volMap)
            }

            // Both branches set isReconnecting. A non-anchor user only notifies the listener,
            // while the anchor gets the same reconnect dialog as a push failure.
            override fun onConnectionLost() {
                super.onConnectionLost()
                if (onVideoRemoved(UserSession.userId)) {
                    isReconnecting = true
                    listener?.onConnectionLost2()
                }
                if (isAnchor(UserSession.userId)) {
                    isReconnecting = true
                    showReconnectDialog({ room?.let { enterRoom(it) } }, {
                        listener?.onRecoverFailed()
                    })
                }
            }
        })
    }

    /**
     * True when id equals anchorId; enterRoom also uses this check to choose the host flag and the
     * encoding sizes.
     */
    fun isAnchor(id: String?) = id == anchorId
    var isReconnecting = false
    // true when the given user is not the anchor
    fun onVideoRemoved(id: String?) = id != anchorId
    /**
     * Emptied by releaseRoom.
     */
    var cachedItems = ArrayList<LiveMessageModel>()
    /**
     * True from releaseRoom until the next enterRoom or onConnectionLost2. It blocks token updates
     * and keep-alive rescheduling while set.
     */
    var isReleased = false
    var isInRoom = false
    var room: Room? = null
    /**
     * Set when the anchor leaves with reason 1 as seen by a viewer, and cleared when the anchor
     * rejoins or in releaseRoom.
     */
    var needResume = false
    /**
     * The only receiver of room events. releaseRoom sets it to null, so it has to be assigned
     * again for the next room.
     */
    var listener: RoomListener? = null

    /** Chat messages of the current room, in arrival order. */
    val messages = ArrayList<LiveMessageModel>()

    /**
     * Passed to startPreview, and reset to the front camera by releaseRoom.
     */
    var cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT
    /**
     * The IM room is quit first, while room is still set and imRoomid can be read. The keep-alive
     * is cancelled and isReleased is set before the engine is stopped, left, released and dropped.
     * With isEngineCreated false, the next enterRoom or startLocalPreview builds a new engine.
     */
    fun releaseRoom() {
        if (!room?.imRoomid.isNullOrEmpty()) IMReceiveHelper.getInstance().quitRoom(room?.imRoomid)
        roomId = ""
        anchorId = ""
        showId = ""
        callId = ""
        clientRole = null
        room = null
        listener = null
        cachedItems.clear()
        broadcasterIds.clear()
        videoViews.clear()
        TaskScheduler.cancel("keepAlive")
        isReleased = true
        isInRoom = false
        needResume = false
        isReconnecting = false
        engine?.stopPreview()
        engine?.leaveRoom()
        engine?.release()
        engine = null
        isEngineCreated = false
        callUser = null
        myMic = null
        cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT
    }

    var reconnectDialog: CommonHintDialog? = null
    /**
     * Returns early while a dialog is already showing, so repeated failures do not stack dialogs.
     * Nothing is shown when no current activity is tracked, in which case neither callback runs.
     */
    fun showReconnectDialog(onSure: (() -> Unit)?, onFail: (() -> Unit)?) {
        if (reconnectDialog?.isShowing == true) {
            return
        }
        val topActivity = ActivityLifecycleTracker.currentActivityKey?.let { ActivityLifecycleTracker.activityRecords[it] }?.activity

        if (topActivity != null) {
            reconnectDialog = CommonHintDialog(topActivity)
            reconnectDialog!!.setTitle("直播异常中断")
            reconnectDialog!!.setContent("你的直播异常中断了，是否直接恢复？")
            reconnectDialog!!.setPositiveText("恢复直播")
            reconnectDialog!!.setNegativeText("取消")
            // With auto dismiss off and outside touches ignored, the dialog closes only through
            // its own buttons.
            reconnectDialog!!.autoDismiss = false
            reconnectDialog!!.setCanceledOnTouchOutside(false)
            // Confirming first asks for camera and microphone permissions, because hasVideo is
            // true. onSure runs and the dialog closes only after that flow reaches its success
            // callback. If the activity is not an AppCompatActivity, the button does nothing.
            reconnectDialog?.setPositiveClickListener {
                if (topActivity is AppCompatActivity) {
                    requestPermissions(
                        topActivity,
                        true
                    ) {
                        onSure?.invoke()
                        reconnectDialog?.dismiss()
                    }
                }
            }
            reconnectDialog?.setNegativeClickListener {
                onFail?.invoke()
                reconnectDialog?.dismiss()
            }
            reconnectDialog?.show()
        }
    }

    var cameraPermissionDialog: CommonHintDialog? = null
    var micPermissionDialog: CommonHintDialog? = null
    /**
     * Each permission is checked on its own. A hint dialog is dismissed and its reference dropped
     * only when its permission is now granted and it is still showing.
     */
    fun dismissPermissionDialogs(activity: AppCompatActivity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            FlagHolder.checkFlagAlt()
            if (cameraPermissionDialog != null && cameraPermissionDialog!!.isShowing) {
                FlagHolder.checkFlagAlt()
                cameraPermissionDialog?.dismiss()
                cameraPermissionDialog = null
            }
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            FlagHolder.checkFlagAlt()
            if (micPermissionDialog != null && micPermissionDialog!!.isShowing) {
                FlagHolder.checkFlagAlt()
                micPermissionDialog?.dismiss()
                micPermissionDialog = null
            }
        }
    }

    /**
     * roomId, showId, callId and clientRole are set by enterRoom and cleared by releaseRoom.
     * callId becomes an empty string when the room has none.
     */
    var roomId = ""
    var showId = ""
    var callId = ""
    var clientRole: MMLiveClientRole? = null


    /**
     * The room fields are set before the engine is built, because onConnectionLost2 reads roomId.
     * The user becomes broadcaster only when the room's star is the current user.
     */
    fun enterRoom(mRoom: Room) {
        room = mRoom
        roomId = mRoom.roomId
        showId = mRoom.showId
        callId = mRoom.callId ?: ""
        FlagHolder.checkFlagAlt()
        FlagHolder.checkFlagAlt()
        FlagHolder.checkFlagAlt()
        anchorId = mRoom.starId
        clientRole = if (mRoom.starId == UserSession.userId) {
            MMLiveClientRole.MMLiveRTCClientRoleBroadcaster
        } else {
            MMLiveClientRole.MMLiveRTCClientRoleAudience
        }
        isReleased = false
        isInRoom = true
        if (!isEngineCreated) {
            onConnectionLost2()
        } else {
            engine?.let {
                val config = MMLiveUserConfig()
                config.appid = "YOUR_APP_ID"
                config.provider = "800"
                config.businessType = "800"
                config.roomid = roomId
                config.userid = UserSession.userId
                it.setUserConfig(config)
            }
        }
        val rtcToken = room?.voiceToken ?: ""
        val roomParams = MMLiveRoomParams()
        // The anchor encodes at 720x1080 and 2,500,000 bps, and everyone else at 200x300 and
        // 300,000 bps. Audio is mono at 48,000 Hz and 128,000 bps for both.
        roomParams.linkType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG
        roomParams.confId = "YOUR_CONF_APP_ID"
        roomParams.userId = UserSession.userId
        roomParams.channel = roomId
        roomParams.isHost = isAnchor(UserSession.userId)
        roomParams.role = clientRole
        roomParams.channelKey = rtcToken
        val mediaConfig = MMLiveMediaConfig()
        mediaConfig.audioSampleRate = 48000
        mediaConfig.encodeWidth = if (isAnchor(UserSession.userId)) 720 else 200
        mediaConfig.encodeHeight = if (isAnchor(UserSession.userId)) 1080 else 300
        mediaConfig.audioChannels = 1
        mediaConfig.audioBitrate = 128000
        mediaConfig.videoBitRate = if (isAnchor(UserSession.userId)) 2500000 else 300000

        // The anchor's local video is muted only when showType is 0. Any other user always starts
        // with local video muted.
        if (engine != null) {
            val muteLocal = if (anchorId == UserSession.userId) room?.showType == 0 else true
            engine?.setLocalVideoMute(muteLocal)
        }

        engine?.enterRoom(mediaConfig, roomParams, null, false)
        // A missing myMic leaves local audio unmuted. Remote audio and video are all unmuted on
        // entry.
        val localAudioMute = myMic?.micMute == true
        engine?.setLocalAudioMute(localAudioMute)
        engine?.enableAudioVolumeIndication(500, 3)
        engine?.setAllRemoteAudioMute(false)
        engine?.setAllRemoteVideoMute(false)
        // The IM room is joined by imRoomid, while onLocalJoinChannel joins by roomId. Both are
        // skipped here when roomId is empty.
        if (roomId.isNotEmpty()) IMReceiveHelper.getInstance().joinRoom(room?.imRoomid, ActionHandler(4))
    }

    var keepAliveDialog: CommonHintDialog? = null
    /**
     * 10,000 ms between keep-alive messages.
     */
    val keepAliveIntervalMs = 10_000L

    var callUser: MicUser? = null
    var myMic: MicUser? = null
    var hasPendingJoin = false

    /**
     * The role reported is checked in order: anchor first, then callUser, then audience, so an
     * anchor who is also callUser reports "anchor". The message is sent over the IM channel with
     * both sender and receiver set to the current user id.
     */
    fun sendKeepAlive(reason: String) {
        FlagHolder.checkFlagAlt()
        val callback = ActionHandler(3)
        val keepLive = RoomKeepLive()
        keepLive.showId = room?.showId
        keepLive.roomId = roomId
        keepLive.userId = UserSession.userId
        keepLive.callId = callId
        keepLive.reason = reason
        keepLive.role = when {
            anchorId == UserSession.userId -> "anchor"
            callUser?.userId == UserSession.userId -> "callUser"
            else -> "audience"
        }
        IMReceiveHelper.getInstance().sendChannelMessage(
            UserSession.userId,
            UserSession.userId,
            keepLive.toPhotonIMMessage().body as PhotonIMCustomBody,
            callback
        )
    }

    /**
     * Sends a text message to the room's IM channel; its answer goes to [IMSendCallback], which
     * shows the message in this client's list on success.
     */
    fun sendTextMessage(message: RoomTextMessage, onSuccess: () -> Unit, onFail: () -> Unit) {
        // The target is the IM room id, falling back to roomId when room or its imRoomid is null.
        // to and chatWith end up equal.
        message.chatWith = room?.imRoomid ?: roomId
        message.from = UserSession.userId
        message.to = message.chatWith
        message.chatType = 3
        IMReceiveHelper.getInstance().sendChannelMessage(
            message.from,
            message.to,
            message.convertToPhotonIMMessage().body as PhotonIMCustomBody,
            IMSendCallback(onSuccess, this, onFail, message)
        )
    }

    /**
     * The camera is requested only when hasVideo is set and the permission is missing. In that
     * case a 500 ms main-thread timer is started, and its subscription is kept in record with
     * cameraDialog so the result handler can reach both. If the camera needs no request, audio is
     * checked next, and onSure runs at once when nothing is missing.
     */
    fun requestPermissions(activity: AppCompatActivity, hasVideo: Boolean, onSure: () -> Unit) {
        val record = Ref.ObjectRef<Any?>()
        val cameraDialog = Ref.ObjectRef<PermissionDialog?>()
        if (hasVideo && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraDialog.element = PermissionDialog()
            record.element = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(PublishCallback(6, cameraDialog, activity))

            val request = PermissionX.init(activity)
                .permissions(Manifest.permission.CAMERA)
            request.explainReasonCallback = MediaCallback(3, this, activity)
            request.request(PermissionResultHandler(record, cameraDialog, activity, this, onSure))
        }else if(ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            requestAudioPermission(activity, onSure)
        }else{
            onSure.invoke()
        }
    }

    /**
     * Same pattern for the microphone: a 500 ms timer subscription is stored in record and handed
     * to the result callback, together with the dialog and onSure.
     */
    fun requestAudioPermission(activity: AppCompatActivity, onSure: () -> Unit){
        FlagHolder.checkFlagAlt()
        val record = Ref.ObjectRef<Any?>()
        val audioDialog = PermissionDialog()
        record.element = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(ResultDispatcher(4, audioDialog, activity))

        val request = PermissionX.init(activity)
            .permissions(Manifest.permission.RECORD_AUDIO)
        request.explainReasonCallback = ChatActionHandler(8, this, activity)
        request.request(PermissionDialogCallback(record, 2, audioDialog, onSure))
    }

    // role 1: broadcaster, role 2: audience
    fun setClientRole(role: Int) {
        if (role == 1) {
            broadcasterIds.add(UserSession.userId)
            clientRole = MMLiveClientRole.MMLiveRTCClientRoleBroadcaster
            engine?.setClientRole(MMLiveClientRole.MMLiveRTCClientRoleBroadcaster)
            updateLocalMute(false)
            EventBus.getDefault().post(PlayerHelper())
        } else if(role == 2){
            broadcasterIds.remove(UserSession.userId)
            clientRole = MMLiveClientRole.MMLiveRTCClientRoleAudience
            engine?.setClientRole(MMLiveClientRole.MMLiveRTCClientRoleAudience)
            EventBus.getDefault().post(PlayerHelper())
        }
        EventBus.getDefault().post(RoleChangedEvent())
    }

    /**
     * The listener is told even outside a room, but the engine is touched only while isInRoom is
     * true. Recording volume is set to 0 when muted and 1 otherwise.
     */
    fun updateLocalMute(mute: Boolean) {
        listener?.onAudioMuted(UserSession.userId)
        if (isInRoom) {
            engine?.setLocalAudioMute(mute)
            engine?.setRecordVolume(if (mute) 0f else 1f)
        }
    }

    /**
     * Builds the engine on demand, so a preview can start before enterRoom. The camera size,
     * 720x1080 or 200x300, matches the encoding sizes enterRoom picks for anchor and non-anchor
     * users.
     */
    fun startLocalPreview(videoContainer: SurfaceView, highQuality: Boolean) {
        isPublishing = true
        if (!isEngineCreated) {
            onConnectionLost2()
        }
        engine?.setLocalVideoMute(false)
        engine?.setBeautyType(MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_DOKI)
        engine?.setCameraFps(20)
        engine?.setCameraSize(if (highQuality) 720 else 200, if (highQuality) 1080 else 300)
        engine?.startPreview(cameraType, videoContainer)
        engine?.setSmoothSkinLevel(0.5f)
        engine?.setWhitenSkinLevel(0.3f)
    }

    /**
     * Local video is muted before the preview stops, and isPublishing is cleared last.
     */
    fun stopLocalPreview() {
        engine?.setLocalVideoMute(true)
        engine?.stopPreview()
        isPublishing = false
    }
}
