package feed.detail

import android.view.View
import com.normelix.gartalor.local.feed.detail.view.FeedAnswerDetailHeadVIew

/** A tap on the answer head runs the head's onClickListener, when one is set. */
class FeedAnswerHeadClick(private val view: FeedAnswerDetailHeadVIew) : View.OnClickListener {
    override fun onClick(v: View) {
        view.onClickListener?.invoke()
    }
}
