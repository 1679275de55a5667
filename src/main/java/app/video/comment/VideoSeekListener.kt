package app.video.comment

import android.widget.SeekBar
import com.galravan.photonim.imbase.utils.TimeUtilsKt

/**
 * Seek bar of the video detail page. While dragging, the elapsed time follows the thumb and the
 * progress timer leaves the bar alone; on release the player seeks there. A seek made while
 * stopped resumes playback, and the next buffered state shows the play icon.
 */
class VideoSeekListener(private val controller: VideoPlaybackController) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            controller.videoStartTimeView.text = TimeUtilsKt.getTimeTextByMediaDuration(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        controller.ignoreSeek = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        controller.ignoreSeek = false
        val videoView = controller.videoView
        videoView.seekTo(seekBar.progress.toLong())
        if (!videoView.isPlaying()) {
            controller.resumeAfterSeek = true
            videoView.resume()
        }
    }
}
