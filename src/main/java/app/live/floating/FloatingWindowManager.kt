/*
 * Holds the live room floating view and its profile as a lazily created singleton, keeping the
 * view current from room callbacks and EventBus events. onVideoAdded acts only when the anchor is
 * another user; onVideoMuted acts for the anchor whoever it is. Mic changes and room close arrive
 * on the main thread once the controller registers the instance; most other callbacks are empty.
 */
package app.live.floating

import android.view.Gravity
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import app.activity.ActivityTracker2
import app.dimen.UiUtils
import app.live.callback.RoomLiveManager
import app.live.callback.RoomLiveManager.RoomListener
import app.login.UserSession
import app.roomevent.AllMaiChangeHolder
import com.galravan.photonim.imbase.utils.event.RoomCloseEvent
import com.normelix.gartalor.live.LiveRoomEndActivity
import com.normelix.gartalor.live.floatview.EnFloatingView
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FloatingWindowManager : RoomListener {
    /**
     * Set and cleared by FloatingWindowController; while null, each handler here skips the view.
     */
    var floatingView: EnFloatingView? = null
    var profile: ProfileData? = null

    // 初始化布局参数
    val windowParams: FrameLayout.LayoutParams

    /**
     * One object shared by the views the controller builds: wrap content, pinned top-end, margins
     * 13 px left, 100 dp top, 500 px bottom, default right.
     */
    init {
        val defaultLayoutParam = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT
        )
        defaultLayoutParam.gravity = Gravity.END or Gravity.TOP
        defaultLayoutParam.setMargins(
            13, UiUtils.dpToPx(100),
            defaultLayoutParam.rightMargin, 500
        )
        windowParams = defaultLayoutParam
    }

    /**
     * 视频流渲染
     */
    override fun onVideoAdded(userID: String, view: SurfaceView?) {
        val anchorId = RoomLiveManager.anchorId
        // 本人为副播，更新小窗
        if (anchorId != UserSession.getUserId() && anchorId == userID) {
            if (floatingView != null) {
                val floatView = floatingView
                floatView!!.attachSurface(view)
            }
        }
    }

    /**
     * 视频流移除
     */
    override fun onVideoRemoved(userID: String) {
        val anchorId = RoomLiveManager.anchorId
        // 本人为副播
        if (anchorId != UserSession.getUserId() && anchorId == userID) {
        }
    }

    /**
     * 主播静音
     */
    override fun onAudioMuted(userID: String) {}

    /**
     * 主播视频
     */
    override fun onVideoMuted(userID: String, muted: Boolean) {
        // 主播取消视频
        if (RoomLiveManager.anchorId == userID && muted) {
            // Rebinds the stored profile with false and a null view, matching how the controller
            // builds the view when no SurfaceView exists.
            if (profile != null && floatingView != null) {
                floatingView!!.bindProfile(
                    profile!!, false,
                    floatingView!!.context, null
                )
            }
        }
    }

    override fun onUserStateChanged(userID: String, state: Boolean) {}
    override fun onRecoverFailed() {}
    override fun onMemberJoined(userID: String) {}
    override fun onMemberLeft(userID: String) {}
    override fun onVolumeIndication(result: HashMap<String, Float>) {}

    /**
     * 本地加入状态改变
     */
    override fun onLocalJoinChanged(isJoined: Boolean) {}

    override fun onPauseStateChanged(isPaused: Boolean) {}

    override fun onConnectionLost2() {}
    override fun onLiveMessage(model: LiveMessageModel) {}

    // 初始化单例
    companion object SingletonHolder {
        @Volatile
        private var instance: FloatingWindowManager? = null

        @JvmStatic
        fun getInstance(): FloatingWindowManager {
            if (instance == null) {
                synchronized(FloatingWindowManager::class.java) {
                    if (instance == null) {
                        instance = FloatingWindowManager()
                    }
                }
            }
            return instance!!
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllMaiChangeEvent(event: AllMaiChangeHolder) {
        // 获取主播
        val imMais = event.allMaiChange.lists!!
        // Only entry 0 is read, as the anchor's mic.
        RoomLiveManager.myMic = imMais[0].micUser
        if (floatingView != null) {
            // Any mic change resets the window state with false.
            floatingView!!.setState(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomCloseEvent(event: RoomCloseEvent) {
        // 主播不展示
        if (!RoomLiveManager.isAnchor(UserSession.getUserId())) {
            val currentActivity = ActivityTracker2.getTopActivity()
            if (currentActivity != null) {
                LiveRoomEndActivity.LiveRoomEndLauncher.start(
                    currentActivity,
                    RoomLiveManager.roomId, RoomLiveManager.showId
                )
                // Room info is sent only while a floating window exists, after the end screen
                // starts.
                if (floatingView != null) {
                    EnFloatingView.sendRoomInfo()
                }
            }
        }
    }
}
