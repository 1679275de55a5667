/*
 * Hosts a camera preview surface for the live room through SurfaceHolder callbacks on the
 * SurfaceView held in surfaceView. surfaceCreated arms a flag, and the next surfaceChanged starts
 * the RoomLiveManager local preview and passes on the size. Destroying the surface or calling
 * releaseSurface stops the preview once, guarded by released, and detaches the callback. The view
 * always measures itself to the full physical screen size.
 */
package com.normelix.gartalor.live.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Display
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import base.AppContext
import com.normelix.gartalor.R
import app.live.callback.RoomLiveManager
import app.cache.AppResources

class LiveRoomPreView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs), SurfaceHolder.Callback {
    /**
     * Must be non-null for the surface callbacks to do anything; this class only ever sets it to
     * null.
     */
    var surfaceView: SurfaceView? = null
    val surfaceLayout: FrameLayout
    private var surfaceReady = false
    /**
     * Once true, releaseSurface() returns early; nothing here resets it to false.
     */
    var released = false

    init {
        inflate(context, R.layout.live_room_preview, this)
        surfaceLayout = findViewById(R.id.surfaceLayout)
    }

    fun releaseSurface() {
        if (surfaceView == null || released) {
            return
        }
        released = true
        // Stops the engine preview first, then clears the views and the callback, so a repeat call
        // or a later surfaceDestroyed does nothing.
        RoomLiveManager.stopLocalPreview()
        surfaceLayout.removeAllViews()
        if (surfaceView != null && surfaceView!!.holder != null) {
            surfaceView!!.holder.removeCallback(this)
        }
        surfaceView = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching clears the views and the callback but leaves surfaceView and released
        // unchanged, and stops no preview.
        surfaceLayout.removeAllViews()
        if (surfaceView != null && surfaceView!!.holder != null) {
            surfaceView!!.holder.removeCallback(this)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 强制宽高为屏幕的真实尺寸
        val displayMetrics = DisplayMetrics()

        val heightPixels: Int

        val w_screen = AppResources.getScreenWidth()

        val sysService = AppContext.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        val mDisplay = sysService.defaultDisplay

        var heightPixelsReal = 0
        try {
            val display = Display::class.java
            // Looks up Display.getRealMetrics by reflection. Any failure is printed and leaves the
            // real height at 0, which triggers the fallback below.
            val method = display.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(mDisplay, displayMetrics)
            heightPixelsReal = displayMetrics.heightPixels
        } catch (e : Exception){
            e.printStackTrace()
        }

        // 取不到真实高度时，使用应用资源中的屏幕高度
        heightPixels = if (heightPixelsReal > 0) {
            heightPixelsReal
        } else {
            AppContext.context.resources.displayMetrics.heightPixels
        }

        // Width comes from AppResources and height from the display, both in EXACTLY mode, so the
        // parent's specs are ignored. getMode(EXACTLY) simply yields EXACTLY.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w_screen, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY))
            , MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY)))
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (surfaceView == null) {
            return
        }
        // The preview starts only on the first surfaceChanged after surfaceCreated; later size
        // changes only update the preview size.
        if (surfaceReady) {
            surfaceReady = false
            RoomLiveManager.startLocalPreview(surfaceView!!, true)
        }
        //设置编码分辨率
        RoomLiveManager.engine?.setPreviewSize(width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (surfaceView == null) {
            return
        }
        releaseSurface()
    }

}
