package feed.detail

import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView

/** A double tap on the head's like layer runs the head's onClickListener, when one is set. */
class NormalHeadClick(private val view: NormalFeedDetailHeadView) : () -> Unit {
    override fun invoke() {
        view.onClickListener?.invoke()
    }
}
