package feed.detail

import com.normelix.gartalor.local.feed.detail.view.FeedAnswerDetailHeadVIew

/** A double tap on the answer head runs the head's onClickListener, when one is set. */
class FeedAnswerHeadClick(private val view: FeedAnswerDetailHeadVIew) : () -> Unit {
    override fun invoke() {
        view.onClickListener?.invoke()
    }
}
