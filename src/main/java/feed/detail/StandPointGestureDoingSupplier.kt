package feed.detail

import com.normelix.gartalor.local.feed.detail.view.StandPointFeedDetailHeadView

/** Tells the media adapter whether a pinch is running, in which case a tap opens nothing. */
class StandPointGestureDoingSupplier(private val view: StandPointFeedDetailHeadView) : () -> Boolean {
    override fun invoke(): Boolean = view.gestureDetectorDoing
}
