/*
 * Opens the share dialog for a feed over the current top activity. It passes StatusUpdateHandler
 * to apply status and share-mode changes and DeleteFeedAction to announce removal. The item view
 * is passed as well, and DeleteFeedAction reads its position from it.
 */
package app.feed.click

import android.view.View
import app.activity.ActivityTracker2
import app.binding3.FeedDetailBindingBase
import app.click.FeedShareHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView

class ShareClickListener(
    private val feedDetail: FeedDetail,
    private val feedData: FeedDetailContentData,
    private val feedView: FeedNormalItemView,
    private val binding: FeedDetailBindingBase,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val d = feedDetail
        VdsAgent.lambdaOnClick(view)
        val data = feedData
        val f = feedView
        val b = binding
        // The tap does nothing if there is no top activity, the detail has no source, or the
        // source has no user info.
        val activity = ActivityTracker2.getTopActivity() ?: return
        val source = d.source ?: return
        if (source.userInfo == null) return
        val id = data.id
        FeedShareHelper.showFeedShareDialog(
            activity,
            id,
            d,
            d.shareUrl,
            StatusUpdateHandler(b, id, d),
            DeleteFeedAction(f, id),
            f,
        )
    }
}
