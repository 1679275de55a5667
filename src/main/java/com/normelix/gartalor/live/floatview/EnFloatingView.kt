/*
 * Shows a floating window for the current live room: the view is inflated into itself, and
 * bindProfile either shows the host's avatar or mounts the video SurfaceView. attachSurface moves
 * a surface out of whatever parent holds it into liveContent and then refreshes the microphone
 * indicator through setState. The companion's sendRoomInfo captures the room and show ids,
 * releases the room, hides the floating window and submits an async task carrying those ids.
 * Dragging and edge snapping come from FloatingMagnetView.
 */
package com.normelix.gartalor.live.floatview

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.color.DebouncedClickListener
import app.color.ImageCacheUtils
import app.live.callback.RoomLiveManager
import app.live.floating.FloatingWindowController
import com.galravan.photonim.imbase.chat.CallableDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.chat.emoji.EmojiTaskListener
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import com.talvetra.svgaplayer.view.MomoSVGARVImageView

class EnFloatingView(context: Context, val profile: ProfileData,
    hasVideo: Boolean, surface: SurfaceView?) :
    FloatingMagnetView(context) {

    val avatarView: ImageView
    val name: TextView
    val closeView: View
    val liveContent: FrameLayout
    val svgaView: MomoSVGARVImageView

    /**
     * Last surface passed to attachSurface; the no-video branch of bindProfile detaches it from
     * its parent but leaves this field set.
     */
    var surfaceView: SurfaceView? = null

    init {
        // Passing this as the root attaches the layout to this view, so the lookups below find the
        // inflated children.
        val inflate: View = inflate(context, R.layout.view_videochat_floatview, this)
        avatarView = inflate.findViewById<View>(R.id.avatar) as ImageView
        name = inflate.findViewById<View>(R.id.name_tv) as TextView
        closeView = inflate.findViewById<View>(R.id.close_live) as View
        liveContent = inflate.findViewById<View>(R.id.live_content) as FrameLayout
        svgaView = inflate.findViewById<View>(R.id.svga_view) as MomoSVGARVImageView
        // bindProfile runs only after all five view fields are assigned, because both of its
        // branches touch them.
        bindProfile(profile, hasVideo, context, surface)
        closeView.setOnClickListener(DebouncedClickListener(ViewClickHandler(6, this)))
    }

    fun attachSurface(surface: SurfaceView?) {
        // The layering flags are set before the surface is added, and only when a surface was
        // given.
        surface?.setZOrderOnTop(true)
        surface?.setZOrderMediaOverlay(true)
        surfaceView = surface
        // The argument is ignored; the indicator depends only on the current mic mute state.
        setState(false)
        // 挂载 surfaceView
        surfaceView?.let {
            // A View can have only one parent, so it must be removed from the old one or addView
            // throws IllegalStateException.
            it.parent?.run {
                (this as ViewGroup).removeView(it)
            }
            // Clearing first keeps exactly one surface in liveContent, at index 0 and filling it.
            liveContent.removeAllViews()
            liveContent.addView(it, 0, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    fun bindProfile(profile: ProfileData, hasVideo: Boolean, context: Context, surface: SurfaceView?) {
        if (!hasVideo) {
            // 从父布局中移除 surfaceView
            surfaceView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
            }
            ImageCacheUtils.loadRoundedImage(context, profile.avatar, avatarView, 8,
                borderColor = "#FFFFFF", borderWidth = 1)
        } else {
            attachSurface(surface)
        }
        name.text = profile.nick
    }

    companion object {
        const val INITIAL_FLAGS = 0

        @JvmStatic
        fun sendRoomInfo()
        {
            // The ids are read into an ordered map before releaseRoom runs, so the task gets the
            // values present at that moment.
            val roomInfo = linkedMapOf(
                "roomId" to RoomLiveManager.roomId,
                "showId" to RoomLiveManager.showId
            )
            RoomLiveManager.releaseRoom()
            FloatingWindowController.hideFloatingView()
            TaskExecutor.getInstance()
                .createAsycTask(
                    CallableDispatcher(
                        3,
                        roomInfo
                    ), EmojiTaskListener(1)
                )
        }

    }

    fun setState(state: Boolean) {
        // A true micMute shows the static image; false, or a null myMic, restarts the SVGA
        // animation with a repeat argument of -1.
        if (RoomLiveManager.myMic?.micMute == true) {
            svgaView.clearAnimation()
            svgaView.setImageResource(R.drawable.ic_live_audio_profile_in)
        } else {
            // Any running animation is stopped before the asset is started again.
            svgaView.stopAnimCompletely()
            svgaView.startSVGAAnim("live_audio_open.svga", -1)
        }
    }

}
