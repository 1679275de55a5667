/*
 * Reacts to RoomLiveManager callbacks for a LiveRoomActivity. It places video surfaces in either
 * the full-screen videoView or the small mic window, and toggles the loading and paused views. The
 * target view is chosen by comparing the anchor id, the signed-in user id and the reported user
 * id. Reconnection spans several callbacks: connection loss re-enters the room, and a later local
 * join completes recovery while RoomLiveManager.isReconnecting is set.
 */
package app.live.callback

import android.view.SurfaceView
import android.view.View
import androidx.core.view.isVisible
import app.color.FlagHolder
import app.login.UserSession
import app.toast.ToastShower
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import java.util.HashMap

internal class LiveRoomMicListener(
    private val activity: LiveRoomActivity,
) : RoomLiveManager.RoomListener {

    override fun onAudioMuted(userID: String) {
    }

    override fun onUserStateChanged(userID: String, value: Boolean) {
        // Changes for the anchor are ignored. For anyone else, true releases the small window's
        // local surface, and false rebuilds it in remote mode only while its container is visible.
        if (userID != RoomLiveManager.anchorId) {
            if (value) {
                activity.viewBinding.micSmallView.releaseLocalSurface()
                FlagHolder.checkFlag()
            } else {
                if (activity.viewBinding.micSmallCl.isVisible) {
                    FlagHolder.checkFlag()
                    activity.viewBinding.micSmallView.remoteMode = true
                    activity.viewBinding.micSmallView.createLocalSurface(true)
                }
            }
        }
    }

    override fun onConnectionLost2() {
        // With no current room, the loss is ignored. Otherwise the loading animation is shown
        // before re-entering the room.
        if (RoomLiveManager.room != null) {
            activity.viewBinding.liveAllLoadingSvga.visibility = View.VISIBLE
            activity.viewBinding.micSmallView.releaseLocalSurface()
            RoomLiveManager.enterRoom(RoomLiveManager.room!!)
        }
    }

    override fun onVideoAdded(userID: String, surfaceView: SurfaceView?) {
        // When the signed-in user is the anchor, every stream goes to the small window. The
        // anchor's stream goes full screen, and any other user's stream goes to the small window.
        if (RoomLiveManager.anchorId == UserSession.userId) {//主播自己
            activity.viewBinding.micSmallView.remoteMode = false
            activity.viewBinding.micSmallView.setRemoteSurface(surfaceView, true)
        } else if (RoomLiveManager.anchorId == userID) {//主播流到了
            activity.viewBinding.videoView.setRemoteSurface(surfaceView, false)
            if (activity.viewBinding.micSmallView.remoteSurfaceView != null) {
                activity.viewBinding.micSmallView.setRemoteSurface(activity.viewBinding.micSmallView.remoteSurfaceView, true)
            }
        } else {//麦上主播自己流到了
            activity.viewBinding.micSmallView.remoteMode = false
            activity.viewBinding.micSmallView.setRemoteSurface(surfaceView, true)
        }
    }

    override fun onVideoMuted(userID: String, value: Boolean) {

    }

    override fun onMemberJoined(userID: String) {
    }

    override fun onLiveMessage(msg: LiveMessageModel) {
        activity.messageListener?.onMessageAdded(msg)

    }

    override fun onVolumeIndication(map: HashMap<String, Float>) {
    }

    override fun onLocalJoinChanged(joined: Boolean) {
        // Only the anchor sends the startCall keep-alive on joining, and shows a recovery toast if
        // the join happens while reconnecting.
        if (RoomLiveManager.anchorId == UserSession.userId && joined) {
            RoomLiveManager.sendKeepAlive("startCall")
            if (RoomLiveManager.isReconnecting) {
                ToastShower.showSafely("已恢复直播")
            }
        }
        // Continues only when RoomLiveManager.onVideoRemoved for the signed-in user returns true.
        // The room is re-entered only for a join during reconnection.
        if (RoomLiveManager.onVideoRemoved(UserSession.userId)) {
            if (joined && RoomLiveManager.isReconnecting) {
                activity.viewBinding.liveAllLoadingSvga.visibility = View.GONE
                RoomLiveManager.room?.let {
                    activity.enterRoom(it, {
                        if (RoomLiveManager.isReconnecting) {
                            // The small window is reshown only for the mic user, with video when
                            // cameraMute is false. A missing callUser counts as muted.
                            if (RoomLiveManager.callUser?.userId == UserSession.userId) {
                                activity.showMicSmallView(
                                    !(RoomLiveManager.callUser?.cameraMute ?: true)
                                )
                            }
                        }
                    }, false)
                }
            }
        }
    }

    override fun onVideoRemoved(userID: String) {
        // Makes the same three-way choice as onVideoAdded, clearing the chosen container and its
        // stored surface.
        if (RoomLiveManager.anchorId == UserSession.userId) {//主播自己
            activity.viewBinding.micSmallView.removeAllViews()
            activity.viewBinding.micSmallView.remoteSurfaceView = null
        } else if (RoomLiveManager.anchorId == userID) {//主播流下
            activity.viewBinding.videoView.removeAllViews()
            activity.viewBinding.videoView.remoteSurfaceView = null
        } else {//麦上主播自己流下
            activity.viewBinding.micSmallView.removeAllViews()
            activity.viewBinding.micSmallView.remoteSurfaceView = null
        }
    }


    override fun onMemberLeft(userID: String) {
    }

    override fun onRecoverFailed() {
        // The activity finishes only from the exit callback, after leaving the room.
        activity.exitRoomWithCallback {
            activity.finish()
        }
    }

    override fun onPauseStateChanged(pause: Boolean) {
        activity.viewBinding.liveFailedLl.isVisible = pause
        activity.updateAudioTopView(RoomLiveManager.room, pause)
        //自己在麦上并且视频开启时重新显示小窗
        if (!pause) {
            // On resume, the small window is rebuilt only when the signed-in user is the mic user
            // and the camera is on.
            if (RoomLiveManager.callUser != null && RoomLiveManager.callUser?.userId == UserSession.userId && !RoomLiveManager.callUser!!.cameraMute) {
                activity.viewBinding.micSmallView.releaseLocalSurface()
                activity.viewBinding.micSmallView.remoteMode = true
                activity.viewBinding.micSmallView.createLocalSurface(true)
            }
        }
    }

}
