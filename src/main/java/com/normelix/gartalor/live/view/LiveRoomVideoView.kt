/*
 * Shows either a remote video SurfaceView handed in by the caller or a locally created camera
 * preview surface, depending on remoteMode. setRemoteSurface acts only while remoteMode is false.
 * createLocalSurface acts only while it is true and no local surface exists. A local surface
 * starts the RoomLiveManager preview on its first surfaceChanged after surfaceCreated, then calls
 * the stored callback. releaseLocalSurface and surfaceDestroyed stop the preview once, while
 * detaching only drops views and callbacks.
 */
package com.normelix.gartalor.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import app.live.callback.RoomLiveManager

class LiveRoomVideoView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs), SurfaceHolder.Callback {
    var remoteSurfaceView: SurfaceView? = null
    private var localSurfaceView: SurfaceView? = null

    private var surfaceReady = false
    private var released = false
    var remoteMode = false
    private var zOrderOnTop = false
    private var surfaceReadyCallback: (() -> Unit)? = null

    fun setRemoteSurface(surfaceView: SurfaceView?, zOrderOnTop: Boolean) {
        if (remoteMode) return
        surfaceView?.run {/*在加入之前先移除之前的父view，否则会crash*/
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
        // Passing null clears the reference but leaves the current child views in place.
        remoteSurfaceView = surfaceView
        remoteSurfaceView?.also {
            removeAllViews()

            // Index 0 puts the video behind any children added later. The zOrderOnTop argument
            // sets both the on-top and media-overlay flags.
            this.addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            it.setZOrderOnTop(zOrderOnTop)
            it.setZOrderMediaOverlay(zOrderOnTop)
        }
    }

    fun createLocalSurface(zOrderOnTop: Boolean = false, callback: (() -> Unit)? = null) {
        // The stored flag is the inverse of the argument and is what startLocalPreview later
        // receives; the SurfaceView itself gets the argument unchanged.
        this.zOrderOnTop = !zOrderOnTop
        this.surfaceReadyCallback = callback
        // The flag and callback above are stored even when this guard skips creation.
        if (remoteMode && localSurfaceView == null) {
            RoomLiveManager.stopLocalPreview()
            removeAllViews()
            // Resetting released lets releaseLocalSurface run again for the new surface.
            released = false
            localSurfaceView = SurfaceView(context)
            localSurfaceView!!.holder.addCallback(this)
            this.addView(localSurfaceView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            localSurfaceView?.setZOrderOnTop(zOrderOnTop)
            localSurfaceView?.setZOrderMediaOverlay(zOrderOnTop)
        }
    }

    fun releaseLocalSurface() {
        if (localSurfaceView == null || released) {
            return
        }
        released = true
        RoomLiveManager.stopLocalPreview()
        if (localSurfaceView != null && localSurfaceView!!.holder != null) {
            localSurfaceView!!.holder.removeCallback(this)
        }
        localSurfaceView = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops both surfaces on detach without stopping the preview or setting released.
        if (remoteSurfaceView != null || localSurfaceView != null) {
            removeAllViews()
            remoteSurfaceView = null
            if (localSurfaceView != null && localSurfaceView!!.holder != null) {
                localSurfaceView!!.holder.removeCallback(this)
            }
            localSurfaceView = null
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (localSurfaceView == null) {
            return
        }
        // Only the first surfaceChanged after surfaceCreated starts the preview.
        if (surfaceReady) {
            surfaceReady = false
            RoomLiveManager.startLocalPreview(localSurfaceView!!, zOrderOnTop)
        }
        //设置编码分辨率
        RoomLiveManager.engine?.setPreviewSize(width, height)

        // Runs on every surfaceChanged while a local surface exists, not only the first.
        surfaceReadyCallback?.invoke()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (localSurfaceView == null) {
            return
        }
        releaseLocalSurface()
    }
}
