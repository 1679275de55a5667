/*
 * Plays a muted, looping video in a feed cell. bindVideo fills the cover and duration and, when
 * playback is allowed, stores the URL and configures the player. Playback itself starts only in
 * onAttachedToWindow and is released in onDetachedFromWindow, so bindVideo must run before
 * attachment for anything to play. lastPlayedUrl stops the same URL from being restarted until a
 * detach clears it. startProgressTimer counts down the remaining time every 500 ms on the main
 * thread, and pauseVideo and detach dispose that timer.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.VideoPrimaryView
import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailVideos
import com.normelix.gartalor.ui.video.view.VideoPlayIconView
import com.mm.player.VideoPlayer
import com.galravan.photonim.imbase.view.BaseVideoView

import base.AppContext
import app.callbacks.MultiCallback
import app.dispatch.MultiDispatchListener
import app.color.ImageCacheUtils
import app.dispatch4.CompositeListener
import app.dispatch4.DispatchAdapter

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.schedulers.Schedulers
import observers.ConsumerObserver

class HomeFeedVideoView : ConstraintLayout {

    lateinit var coverView: ImageView
    lateinit var videoView: VideoPrimaryView
    lateinit var endTimeView: TextView
    lateinit var playIconView: VideoPlayIconView
    /**
     * The active countdown observer; replaced in startProgressTimer and disposed on pause and
     * detach.
     */
    var disposable: ConsumerObserver<Long>? = null
    var videoData: FeedDetailVideos? = null
    var isVideoReady = false

    /**
     * Set only by bindVideo with canPlay; while it is empty, attaching starts nothing.
     */
    var videoUrl: String = ""
    /**
     * Cleared on detach, so re-attaching with the same URL plays it again.
     */
    var lastPlayedUrl: String = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        MDLog.e("VideoPlay", "onAttachedToWindow $videoUrl")
        initVideoViewByData(videoUrl)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MDLog.e("VideoPlay", "release")
        disposable?.let { DisposableHelper.dispose(it) }
        lastPlayedUrl = ""
        videoView.releaseVideo()
    }

    private fun initVideoViewByData(videoPlayUrl: String) {
        MDLog.e("VideoPlay", "initVideoViewByData")
        // Returns on a blank URL or a repeat. For example, two attaches with "a" and no detach
        // between them play "a" once.
        if (videoPlayUrl.isBlank() || (!lastPlayedUrl.isBlank() && lastPlayedUrl == videoPlayUrl)) {
            return
        }
        lastPlayedUrl = videoPlayUrl
        val appContext = AppContext.context
        val sp = appContext.getSharedPreferences(
            appContext.getString(R.string.FLUTTER_SHARED_PREFERENCE),
            Context.MODE_PRIVATE
        )
        // Missing preference defaults to true. The flag only decides whether the loading indicator
        // shows; playVideo runs either way.
        val wifiVideoAutoPlay =
            sp.getBoolean("flutter.wifiVideoAutoPlay", true)

        if (wifiVideoAutoPlay) {
            playIconView.showLoading()
        }

        videoView.playVideo(videoPlayUrl)

        try {
            // The player instance is private in BaseVideoView, so it is read by reflection
            val field = BaseVideoView::class.java.getDeclaredField("player")
            field.isAccessible = true
            // A missing field or a wrong type lands in the catch, and the video then plays without
            // this error listener.
            val player = field.get(videoView) as VideoPlayer
            player.setErrorListener(CompositeListener(13, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindVideo(
        videos: FeedDetailVideos?,
        canPlay: Boolean
    ) {
        // A null videos keeps the previous videoData, so a later canPlay reuses its URL.
        if (videos != null) {
            videoData = videos
            endTimeView.text =
                TimeUtilsKt.getVideoDurationStr(videos.duration.toFloat().toLong())
            videoData?.cover?.let { url ->
                ImageCacheUtils.loadRoundedImage(
                    context,
                    url,
                    coverView,
                    20
                )
            }
        }

        if (canPlay) {
            val videoPlayUrl: String? = videoData?.url
            videoUrl = videoPlayUrl ?: ""

            videoView.setScaleType(25)
            // Playback loops and starts muted for every bound video.
            videoView.setLoopPlay(true)
            videoView.setMuteMode(true)
            videoView.setOnStateChangedListener(MultiDispatchListener(10, this))
        }
    }

    private fun initView() {
        inflate(context, R.layout.view_home_feed_video_content, this)
        coverView = findViewById(R.id.image_video_cover)
        videoView = findViewById(R.id.view_video)
        endTimeView = findViewById(R.id.text_video_end_time)
        playIconView = findViewById(R.id.image_play_icon)
    }

    /**
     * lastPlayedUrl is left set, so a later attach with the same URL does not restart playback.
     */
    fun pauseVideo() {
        MDLog.e("VideoPlay", "pause")
        videoView.pause()
        playIconView.showPlayIcon()
        coverView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(coverView, View.VISIBLE)
        disposable?.let { DisposableHelper.dispose(it) }
    }

    /**
     * Any earlier observer is disposed before a new one replaces it, the same step pause
     * and detach take. The text is updated once right away, before the first tick.
     */
    fun startProgressTimer() {
        disposable?.let { DisposableHelper.dispose(it) }
        updateRemainingTime()
        val scheduler: Scheduler = Schedulers.computation()
        val observable = Observable.interval(500L, 500L, TimeUnit.MILLISECONDS, scheduler)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // The observer is kept as disposable so pause, detach or a restart can dispose it.
        val observer = ConsumerObserver<Long>(DispatchAdapter(12, this), MultiCallback(5))
        observable.subscribe(observer)
        disposable = observer
    }

    /**
     * Shows duration minus current position, counting down as the video plays.
     */
    fun updateRemainingTime() {
        val currentPosition = videoView.getCurrentPosition()
        endTimeView.text = TimeUtilsKt.getTimeTextByMediaDuration(
            videoView.getDuration() - currentPosition
        )
    }
}
