/*
 * Click on a feed card's video opens the video detail screen for the card's content id and list
 * position, unless the video plays inline, where the click does nothing.
 */
package app.feed.click

import android.view.View
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView
import com.normelix.gartalor.ui.video.VideoDetailActivity

internal class VideoOpenClickListener(
    private val isInline: Boolean,
    private val mediaView: FeedCardMediaView,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!isInline) {
            VideoDetailActivity.Launcher.start(
                mediaView.videoView.context,
                position,
                mediaView.contentData?.id ?: ""
            )
        }
    }
}
