package app.video.comment

import android.widget.RelativeLayout
import app.video.detail.VideoDetailViewModel
import com.normelix.gartalor.local.feed.detail.view.FeedDetailBottomActionItemView
import com.normelix.gartalor.ui.video.VideoDetailActivity

/**
 * The bottom action bar of the video detail page: like, hug, collect and comment entries, the
 * feed they act on and the view model that sends the actions. The activity fills these in its
 * init; a tap on the comment entry runs onCommentClick.
 */
class VideoDetailViews(val activity: VideoDetailActivity) {
    var feedId: String = ""
    lateinit var viewModel: VideoDetailViewModel
    lateinit var likeActionView: FeedDetailBottomActionItemView
    lateinit var hugActionView: FeedDetailBottomActionItemView
    lateinit var collectActionView: FeedDetailBottomActionItemView
    lateinit var commentActionView: FeedDetailBottomActionItemView
    lateinit var detailComment: RelativeLayout
    var onCommentClick: (() -> Unit)? = null
}
