package feed.detail

import com.normelix.gartalor.local.bean.FeedDetailSource

/**
 * Head view of a feed detail page.
 */
interface FeedDetailView {
    fun setData(data: FeedDetailSource)

    /** Run when the head is (double-)tapped; null removes it. */
    var onClickListener: (() -> Unit)?

    /** True while a pinch runs on the page, so taps on the head's media open nothing. */
    var gestureDetectorDoing: Boolean
}
