/*
 * Stores the loaded FeedDetail on the activity before forwarding it, so the wrapped callback can
 * already read activity.feedDetail.
 */
package na

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity

class FeedDetailLoadedHandler(
    private val activity: FeedDetailActivity,
    private val callback: (FeedDetail) -> Unit
) : (FeedDetail) -> Unit {
    override fun invoke(detail: FeedDetail) {
        activity.feedDetail = detail
        callback.invoke(detail)
    }
}
