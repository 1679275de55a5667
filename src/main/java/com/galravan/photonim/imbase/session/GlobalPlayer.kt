/*
 * Lets one VideoView play at a time, each paired with a cover image, an SVGA wave animation and a
 * countdown button. play compares the requested view with the remembered one: a different view has
 * its predecessor released and reset, while the same view toggles between pause and replay.
 * playVideo handles the data source, async start, hiding the cover, and restoring the idle look on
 * completion.
 */
package com.galravan.photonim.imbase.session

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.view.VideoCountDownButton
import com.galravan.photonim.imbase.view.videoview.VideoView
import com.talvetra.svgaplayer.view.MomoSVGAImageView

/**
 * Tracks one playing video at a time. The last* refs are set together in play, and the !!
 * uses below rely on that.
 */
object GlobalPlayer {
    /**
     * Views held in this object stay reachable until play replaces them or destroy clears the
     * video ref.
     */
    @SuppressLint("StaticFieldLeak")
    private var lastVideoView: VideoView? = null
    private var lastTimeView: VideoCountDownButton? = null
    private var lastSVGAImageView: MomoSVGAImageView? = null
    private var lastCover: ImageView? = null

    /**
     * Only the video ref is cleared; with it null, the next play skips the comparison and goes
     * straight to playVideo, then stores all four refs again.
     */
    fun destroy() {
        lastVideoView?.release()
        lastVideoView = null
    }

    fun play(videoView: VideoView, url: String, sv: MomoSVGAImageView, tv: VideoCountDownButton, cover: ImageView) {
        lastVideoView?.let {
            // A different view was tapped: the old one is released and its cover, wave image and
            // countdown are reset before the new view starts below.
            if (it != videoView) {
                it.release()
                lastCover?.visibility = View.VISIBLE
                lastSVGAImageView!!.stopAnimCompletely()
                lastSVGAImageView!!.setImageResource(R.drawable.ic_wave)
                lastTimeView!!.stop()
            } else {
                // Same view while playing: it is paused, its visuals are reset, and destroy
                // releases and forgets it, so the next tap starts fresh.
                if (it.isPlaying()) {
                    it.pause()
                    cover.visibility = View.VISIBLE
                    sv.stopAnimCompletely()
                    sv.setImageResource(R.drawable.ic_wave)
                    tv.stop()
                    destroy()
                } else {
                    // Same view but not playing, for example after completion left it remembered,
                    // so the url is replayed without storing the refs again.
                    playVideo(it, url, cover, sv, tv)
                }
                return
            }
        }
        playVideo(videoView, url, cover, sv, tv)
        this.lastVideoView = videoView
        this.lastTimeView = tv
        this.lastSVGAImageView = sv
        this.lastCover = cover
    }


    private fun playVideo(
        view: VideoView,
        path: String,
        frame: ImageView,
        img: MomoSVGAImageView,
        time: VideoCountDownButton
    ) {
        val cover = frame

        try {
            view.setDataSource(path)
            view.setStateListener(object : VideoView.VideoStateListener {
                override fun onStart() {
                    // The cover is hidden 200 ms after playback reports its start.
                    cover.postDelayed({
                        cover.visibility = View.GONE
                    }, 200)
                }

                override fun onPause() {
                }

                override fun onRelease() {
                }
            })

            // After preparation finishes, the countdown, the wave animation and playback all start
            // together, with looping turned off.
            view.prepareAsync {
                view.setLooping(false)
                time.start()
                img.startSVGAAnim("wave.svga", -1)
                view.start()
            }
        } catch (e: Exception) {
            e.message
        }
        //播放完成回调
        view.setOnCompletionListener {
            // This listener is set outside the try, so it is registered even if setDataSource
            // throws; the view stays remembered afterwards.
            time.stop()
            cover.visibility = View.VISIBLE
            img.stopAnimCompletely()
            img.setImageResource(R.drawable.ic_wave)
        }
    }

    /**
     * Each setter replaces one ref on its own, so callers must keep the refs matched with each
     * other for play's !! uses.
     */
    fun getLastVideoView(): VideoView? {
        return lastVideoView
    }

    fun setLastVideoView(lastVideoView: VideoView?) {
        this.lastVideoView = lastVideoView
    }

    fun getLastTimeView(): VideoCountDownButton? {
        return lastTimeView
    }

    fun setLastTimeView(lastTimeView: VideoCountDownButton?) {
        this.lastTimeView = lastTimeView
    }

    fun getLastSVGAImageView(): MomoSVGAImageView? {
        return lastSVGAImageView
    }

    fun setLastSVGAImageView(lastSVGAImageView: MomoSVGAImageView?) {
        this.lastSVGAImageView = lastSVGAImageView
    }


}
