/*
 * Copies the loaded detail's source onto the item view, then passes the detail to the wrapped
 * handler, which sees the view already updated.
 */
package app.feed.click

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView

class DetailSourceCallback(
    private val feedView: FeedNormalItemView,
    private val onDetail: (FeedDetail) -> Unit,
) : Function1<FeedDetail, Unit> {

    override fun invoke(feedDetail: FeedDetail) {
        feedView.source = feedDetail.source
        onDetail(feedDetail)
    }
}
