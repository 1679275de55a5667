package app.video.comment

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.galravan.photonim.imbase.VideoPrimaryView
import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.normelix.gartalor.local.bean.FeedDetailVideos
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.ui.video.view.VideoPlayIconView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The player part of the video detail page: the video view, its cover, the play icon, the seek
 * bar and the two time texts. While playing, a timer ticks every PROGRESS_INTERVAL_MS and moves
 * the seek bar and the elapsed time with the player.
 */
class VideoPlaybackController(val activity: VideoDetailActivity) {

    companion object {
        const val PROGRESS_INTERVAL_MS = 500L
    }

    lateinit var videoCoverImageView: ImageView
    lateinit var videoView: VideoPrimaryView
    lateinit var videoSeekBar: SeekBar
    lateinit var videoStartTimeView: TextView
    lateinit var videoEndTimeView: TextView
    lateinit var playIconView: VideoPlayIconView

    /** The running progress timer; null when stopped. */
    var progressSubscription: Disposable? = null
    var videoInfo: FeedDetailVideos? = null
    var videoUrl: String = ""

    /** Set while the user drags the seek bar: the timer and the end state leave it alone. */
    var ignoreSeek = false

    /** Set by a seek made while stopped: the next buffered state shows the play icon again. */
    var resumeAfterSeek = false
    var hasError = false

    fun startProgressTimer() {
        progressSubscription?.dispose()
        progressSubscription = Observable.interval(0L, PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onTick() }
    }

    fun onTick() {
        if (ignoreSeek) {
            return
        }
        val duration = videoView.getDuration()
        if (duration <= 0L) {
            return
        }
        val position = videoView.getCurrentPosition()
        videoSeekBar.max = duration.toInt()
        videoSeekBar.progress = position.toInt()
        videoStartTimeView.text = TimeUtilsKt.getTimeTextByMediaDuration(position)
    }

    fun stopProgressTimer() {
        progressSubscription?.dispose()
        progressSubscription = null
    }

    /** Pauses playback: the timer stops and the play icon shows. */
    fun release() {
        stopProgressTimer()
        videoView.pause()
        playIconView.showPlayIcon()
    }

    /** After a player error: nothing plays, the seek bar and elapsed time go back to the start. */
    fun resetPlayback() {
        stopProgressTimer()
        videoSeekBar.progress = 0
        videoStartTimeView.text = TimeUtilsKt.getTimeTextByMediaDuration(0L)
        videoUrl = ""
        playIconView.showPlayIcon()
        videoCoverImageView.visibility = View.VISIBLE
    }
}
