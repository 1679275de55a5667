/*
 * Handles taps on image-grid cells of an answer row. A video cell opens VideoDetailActivity with
 * the holder's current layout position and the source id, an image cell goes to the owner's
 * bindAndTrack, and any other cell type is ignored.
 */
package app.feed

import android.view.View
import android.widget.AdapterView
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.view.HomeFeedImgView
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.normelix.gartalor.ui.video.VideoDetailActivity

class FeedItemClickListener(private val data: FeedDetailSource, private val holder: AnswerFeedItem.AnswerViewHolder, private val owner: AnswerFeedItem) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (view is HomeFeedVideoView) {
            VideoDetailActivity.Launcher.start(view.getContext(), holder.layoutPosition, data.id)
        } else if (view is HomeFeedImgView) {
            owner.bindAndTrack(data, holder)
        }
    }
}
