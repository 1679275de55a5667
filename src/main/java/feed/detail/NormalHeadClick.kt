package feed.detail

import android.view.View
import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView

/** A tap on the head's like area runs the head's onClickListener, when one is set. */
class NormalHeadClick(private val view: NormalFeedDetailHeadView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.onClickListener?.invoke()
    }
}
