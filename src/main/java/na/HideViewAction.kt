package na

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import app.binding3.FeedCommentBinding
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity

/**
 * Sets the screen's float bar to View.GONE and then reports the same visibility change to
 * VdsAgent.
 */
class HideViewAction(
    private val activity: FeedDetailActivity
) : () -> Unit {
    override fun invoke() {
        var view = (activity.viewBinding as FeedCommentBinding).floatBar
        view.visibility = View.GONE
        VdsAgent.onSetViewVisibility(view, View.GONE)
    }
}
