package feed.detail

import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView

/** Tells the media adapter whether a pinch is running, in which case a tap opens nothing. */
class NormalGestureDoingSupplier(private val view: NormalFeedDetailHeadView) : () -> Boolean {
    override fun invoke(): Boolean = view.gestureDetectorDoing
}
