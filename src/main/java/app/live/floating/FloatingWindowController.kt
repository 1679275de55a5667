/*
 * Creates and removes the live room's floating window, keeping the view in the
 * FloatingWindowManager singleton. Showing stores the profile, builds the view once under the
 * manager's lock, registers the manager on EventBus and attaches a click listener; hiding
 * unregisters it and detaches the view. A click hides the window and reopens the room as a viewer.
 */
package app.live.floating

import android.annotation.SuppressLint
import android.content.Context
import android.view.SurfaceView
import app.activity.ActivityTracker2
import app.live.callback.RoomLiveManager
import base.AppContext
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.floatview.EnFloatingView
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import org.greenrobot.eventbus.EventBus
import android.view.ViewGroup

/**
 * 直播间小窗创建销毁
 */
@SuppressLint("StaticFieldLeak")
object FloatingWindowController {

    /**
     * 创建小窗
     */
    fun showFloatingView(profile: ProfileData, view: SurfaceView?) {
        val hasSurfaceView: Boolean = view != null
        val floatManager = FloatingWindowManager.getInstance()
        floatManager.profile = profile
        synchronized(floatManager) {
            // A later call reuses the existing view, so its new SurfaceView is not bound; only
            // manager.profile changes.
            if (floatManager.floatingView == null) {
                val ctx: Context = AppContext.getContext()
                val floatingView = EnFloatingView(
                    ctx, profile,
                    hasSurfaceView, view
                )
                floatManager.floatingView = floatingView
                floatingView.layoutParams = floatManager.windowParams

            }
        }
        // 注册eventBus
        if (!EventBus.getDefault().isRegistered(FloatingWindowManager.getInstance())) {
            // The check above keeps repeat calls from registering twice, which EventBus rejects
            // with an exception.
            EventBus.getDefault().register(FloatingWindowManager.getInstance())
        }
        // 注册监听
        FloatingWindowManager.getInstance().floatingView?.setMagnetViewListener(MagnetClickListener())
    }

    // 销毁小窗
    fun hideFloatingView() {
        EventBus.getDefault().unregister(FloatingWindowManager.getInstance())
        val manager = FloatingWindowManager.getInstance()
        if (manager.floatingView != null) {
            val windowView = manager.floatingView
            (windowView?.parent as? ViewGroup)?.removeView(windowView)
            // Clearing the field lets the next showFloatingView build a fresh view.
            manager.floatingView = null
        }
    }

    /**
     * 点击事件
     */
    class MagnetClickListener : MagnetViewListener {
        override fun onClick() {
            val currentActivity = ActivityTracker2.getTopActivity()
            // Without a top activity the click is ignored and the window stays.
            if (currentActivity != null) {
                hideFloatingView()
                LiveRoomActivity.RoomLauncher.startAsViewer(
                    currentActivity, RoomLiveManager.roomId,
                    true
                )
            }
        }
    }
}
