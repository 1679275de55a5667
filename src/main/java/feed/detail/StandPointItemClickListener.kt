package feed.detail

import android.view.View
import android.widget.AdapterView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.detail.view.StandPointFeedDetailHeadView
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.normelix.gartalor.ui.video.VideoDetailActivity

/**
 * Media grid clicks of the stand-point head: a tap on the video opens the video detail page;
 * taps during a pinch, or on pictures, open nothing here.
 */
class StandPointItemClickListener(
    private val headView: StandPointFeedDetailHeadView,
    private val data: FeedDetailContentData
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id)
        if (headView.gestureDetectorDoing || view !is HomeFeedVideoView) {
            return
        }
        VideoDetailActivity.Launcher.start(headView.context, -1, data.id)
    }
}
