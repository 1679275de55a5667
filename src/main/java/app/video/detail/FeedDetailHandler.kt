package app.video.detail

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.ui.video.VideoDetailActivity

/**
 * Callback for a loaded feed detail.
 * Assigns detail to activity then notifies onLoaded.
 */
internal class FeedDetailHandler(
    private val activity: VideoDetailActivity,
    private val onLoaded: (FeedDetail) -> Unit
) : (FeedDetail) -> Unit {
    /**
     * The detail is stored before onLoaded runs, so onLoaded can already read activity.feedDetail.
     */
    override fun invoke(detail: FeedDetail) {
        activity.feedDetail = detail
        onLoaded(detail)
    }
}
