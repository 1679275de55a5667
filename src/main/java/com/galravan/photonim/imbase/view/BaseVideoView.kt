/*
 * Plays a video in a TextureView that sits at the front of the child list, and shows a cover
 * ImageView from the subclass until the first frame renders. Each playVideo call releases any
 * earlier player, builds a new TextureView and player, copies in the stored loop, listener, header
 * and mute settings, and starts playback. The player's size callback and the texture's size
 * callback both call scaleVideoSize, which fits the picture to the view with a transform matrix.
 * Settings live in fields, so they survive while no player exists. Detaching from the window
 * releases everything and shows the cover again.
 */
package com.galravan.photonim.imbase.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.TextureView
import android.widget.ImageView
import com.mm.player.MomoVideoPlayer as DefaultVideoPlayer
import com.mm.player.VideoPlayer
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import player.config.PlayerOption

abstract class BaseVideoView : FixAspectRatioRoundFrameLayout {

    /**
     * Null until playVideo gets a non-empty URL, and null again after a release. Every call
     * through it is null-safe, so the controls do nothing while idle.
     */
    private var player: VideoPlayer? = null
    private var textureView: TextureView? = null
    /**
     * The texture is handed to the player once and kept across TextureView re-attachment. It is
     * released only in releaseVideo.
     */
    private var mSurface: SurfaceTexture? = null

    /**
     * 最后一次设置的接口引用。用于播放器为空时，绑定最后一次设置的stateChangeListener。
     */
    private var stateChangedListener: VideoPlayer.StateListener? = null
    private var loopPlay = true
    /**
     * Last video size reported by the player. Zero means unknown, which makes scaleVideoSize
     * return early. Both values are reset on release so the next video is rescaled.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * Request headers passed to the next player. The one-argument playVideo clears them.
     */
    private var userAgent: String? = null
    private var cookie: String? = null

    //画面开始渲染后是否允许隐藏封面
    var canHideCover = true

    //当前封面是否处于显示状态。
    private var coverShow = true

    //是否开启静音
    private var silentMode = false

    //在不改变长宽比的情况下(不产生变形)填充整个控件,可能需要对视频进行剪切
    private var scaleType = 25
    /**
     * Rescales only when the reported size differs from the last one, so repeated callbacks with
     * the same size do not rebuild the matrix.
     */
    private val onVideoSizeChangedListener: VideoPlayer.SizeListener =
        VideoPlayer.SizeListener { videoPlayer, width, height, extra1, extra2 ->
            if (lastWidth != width || lastHeight != height) {
                lastWidth = width
                lastHeight = height
                scaleVideoSize(width, height)
            }
        }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }


    /**
     * Turns off MediaCodec decoding on Android 12 (API S) for one device model, and otherwise
     * keeps the caller's choice.
     */
    private fun getUseMediaCodec(useMediaCodec: Boolean): Boolean {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S && Build.MODEL == "M2012K11AC") {
            return false
        }
        return useMediaCodec
    }

    private fun hideCover() {
        myCoverView.visibility = GONE
        coverShow = false
    }


    /**
     * 初始化TextureView
     */
    private fun initSurfaceView() {
        // A fresh TextureView is created on every playVideo call.
        textureView = TextureView(context)
        textureView?.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // When a texture is already held, it is put back on the view instead of adopting
                // the new one. This keeps the player drawing into the same surface.
                if (mSurface != null) {
                    if (textureView?.surfaceTexture != mSurface) {
                        textureView?.setSurfaceTexture(mSurface!!)
                    }
                } else {
                    mSurface = surface
                    player?.setSurface(mSurface)
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                scaleVideoSize(lastWidth, lastHeight)
            }

            // Returning false stops TextureView from releasing the texture itself. mSurface is
            // released in releaseVideo instead.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // The first rendered frame hides the cover, unless canHideCover is false.
                if (coverShow && canHideCover) {
                    hideCover()
                }
            }
        })

        //TextureView不在第一个位置时才添加
        if (getChildAt(0) != textureView) {
            // Index 0 draws the video beneath the other children.
            addView(textureView, 0)
        }
    }

    /**
     * TextureView stretches the video to its own bounds, so the matrix scales one axis back to
     * bring back the video's aspect ratio. A new scale type takes effect only on the next call
     * here.
     */
    private fun scaleVideoSize(width: Int, height: Int) {
        // Zero means no size has been reported yet, or a release reset it.
        if (width == 0 || height == 0) {
            return
        }
        val matrix = Matrix()
        when (scaleType) {
            //FIT_XY
            2 -> matrix.setScale(1f, 1f, 0f, 0f)
            //FIT_CENTER
            4 -> {
                // Example: a 1080x1920 view and a 1920x1080 video give scaleWidth 0.5625 and
                // scaleHeight 1.778. The min is 0.5625, so x stays 1 and y becomes 0.316, about
                // 607 px high. That gives a centred 16:9 picture.
                val scaleWidth: Float = this.width.toFloat() / width
                val scaleHeight: Float = this.height.toFloat() / height
                val scale = min(scaleWidth, scaleHeight)
                matrix.setScale(
                    scale / scaleWidth,
                    scale / scaleHeight,
                    this.width.toFloat() / 2,
                    this.height.toFloat() / 2
                )
            }
            //CENTER_CROP
            25 -> {
                // With the same 1080x1920 view and 1920x1080 video, the max is 1.778. So y stays 1
                // and x becomes 3.16, about 3413 px wide, centred with the sides cut off.
                val scaleWidth: Float = this.width.toFloat() / width
                val scaleHeight: Float = this.height.toFloat() / height
                val scale = max(scaleWidth, scaleHeight)
                matrix.setScale(
                    scale / scaleWidth,
                    scale / scaleHeight,
                    this.width.toFloat() / 2,
                    this.height.toFloat() / 2
                )
            }
            CENTER_CROP_TOP -> {
                val scaleWidth: Float = this.width.toFloat() / width
                val scaleHeight: Float = this.height.toFloat() / height
                val scale = max(scaleWidth, scaleHeight)
                // Same as center crop, but the vertical pivot is the top edge. Any vertical
                // overflow is cut only from the bottom.
                matrix.setScale(
                    scale / scaleWidth,
                    scale / scaleHeight,
                    this.width.toFloat() / 2,
                    0f
                )
            }
            else -> matrix.setScale(1f, 1f, 0f, 0f)
        }
        textureView?.setTransform(matrix)
    }

    /**
     * Stored even without a player, so playVideo can attach it to the next one.
     */
    private fun setStateChangedListener(value: VideoPlayer.StateListener?) {
        player?.setStateChangedListener(value)
        stateChangedListener = value
    }

    private fun showCover() {
        coverShow = true
        myCoverView.visibility = VISIBLE
    }

    abstract val myCoverView: ImageView


    /**
     * Remaining time in the player's units, or null when there is no player.
     */
    open fun lastDuration(): Long? = player?.let { it.duration - it.currentPosition }

    override fun onDetachedFromWindow() {
        releaseVideo()
        super.onDetachedFromWindow()
    }

    /**
     * 暂停播放
     */

    open fun pause() {
        player?.pause()
    }

    /**
     * 播放视频
     */
    open fun playVideo(videoUrl: String?, preparedListener: VideoPlayer.PlayerListener) {
        // prepare runs after startPlay, which happens inside the one-argument playVideo.
        playVideo(videoUrl)
        player?.prepare()
    }

    open fun releaseVideo() {
        releaseVideo(true)
    }

    open fun releaseVideoWithEndCallback() {
        releaseVideo(true)
        // The stored listener is called directly with state 6 after the player is gone.
        stateChangedListener?.onStateChanged(6)
    }

    /**
     * 继续播放
     */

    open fun resume() {
        player?.resume()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /**
     * 设置是否循环播放
     *
     */

    fun setLoopPlay(loopPlay: Boolean) {
        // Stored so that a later player gets the same setting.
        this.loopPlay = loopPlay
        player?.setLoopPlay(loopPlay)
    }

    /**
     * 设置静音
     *
     */

    fun setMuteMode(silentMode: Boolean) {
        this.silentMode = silentMode
        player?.setMuted(silentMode)
    }

    /**
     * 设置状态监听器
     *
     */
    fun setOnStateChangedListener(listener: VideoPlayer.StateListener?) {
        setStateChangedListener(listener)
    }


    fun setScaleType(scaleType: Int) {
        this.scaleType = scaleType
        // Keeps the cover's scaling in line with the video's. Other values change only the video
        // and leave the cover's scale type as it was.
        when (scaleType) {
            4 -> myCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            2 -> myCoverView.setScaleType(ImageView.ScaleType.FIT_XY)
            25, CENTER_CROP_TOP -> myCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
    }

    /**
     * 获取当前播放时间
     */
    fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0
    }

    /**
     * 获取视频时长
     */
    fun getDuration(): Long {
        return player?.duration ?: 0
    }

    /**
     * 获取是否静音
     */

    fun isMuteMode(): Boolean {
        return silentMode
    }

    /**
     * 是否正在播放
     */

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    /**
     * Resets the remembered size and optionally shows the cover. It then pauses and releases the
     * player before releasing the texture the player drew into, and removes the TextureView.
     */
    private fun releaseVideo(showCoverOnRelease: Boolean) {
        lastWidth = 0
        lastHeight = 0
        if (showCoverOnRelease) {
            showCover()
        }
        if (player != null) {
            player?.pause()
            player?.release()
            player = null
        }
        if (mSurface != null) {
            mSurface?.release()
            mSurface = null
        }
        if (textureView != null) {
            removeView(textureView)
        }
    }

    /**
     * 设置播放地址
     */
    open fun playVideo(videoUrl: String?) {
        // Clears headers left over from an earlier three-argument call.
        userAgent = null
        cookie = null
        playVideo(videoUrl, null, true, null)
    }

    open fun playVideo(videoUrl: String?, userAgent: String?, cookie: String?) {
        this.userAgent = userAgent
        this.cookie = cookie
        playVideo(videoUrl, null, true, null)
    }

    /**
     * 设置播放地址
     */
    fun playVideo(
        videoUrl: String?,
        playKey: String? = null,
        useMediaCodec: Boolean = true,
        host: String? = null,
        vararg extraOptionItem: PlayerOption
    ) {
        // Any existing player is released first, which also shows the cover again.
        if (player != null) {
            //已有播放器时先释放
            releaseVideo(true)
        }
        // An empty or null URL leaves the view released, with the cover shown.
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        initSurfaceView()
        player = DefaultVideoPlayer()
        Objects.toString(player)
        // Settings stored while no player existed are copied into the new player before startPlay.
        player?.setStateChangedListener(stateChangedListener)
        player?.setLoopPlay(loopPlay)
        player?.setSizeListener(onVideoSizeChangedListener)
        player?.setRequestHeaders(userAgent, cookie)
        val newUseMediaCodec = getUseMediaCodec(useMediaCodec)
        if (!TextUtils.isEmpty(playKey)) {
            player?.startPlay(
                videoUrl,
                playKey,
                newUseMediaCodec,
                host,
                *extraOptionItem
            )
        } else {
            player?.startPlay(
                videoUrl, null, newUseMediaCodec,
                host, *extraOptionItem
            )
        }
        // Mute is applied after startPlay, using the stored flag.
        player?.setMuted(silentMode)
    }


    companion object {
        /**
         * Scale type for a center crop anchored at the top. setScaleType maps it to CENTER_CROP
         * for the cover.
         */
        const val CENTER_CROP_TOP = 0x001A

    }
}
