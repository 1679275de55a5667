/*
 * Click on the more button opens the feed action dialog, flagged as collected when
 * detailData.collected is above zero (0 gives false, 3 gives true), with a MoreMenuHandler built
 * from the same activity, data, source and item view.
 */
package app.feed.click

import android.app.Activity
import android.view.View
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.FeedItemActionDialog
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView

internal class FeedMoreActionClickListener(
    private val activity: Activity,
    private val detailData: FeedDetailContentData,
    private val source: FeedDetailSource,
    private val itemView: FeedNormalItemView,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        FeedItemActionDialog(
            activity,
            detailData.collected > 0,
            MoreMenuHandler(activity, detailData, source, itemView)
        ).show()
    }
}
