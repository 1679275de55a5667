/*
 * Long press on a feed-detail answer view opens the not-interested window with the feed id, the
 * author user id, which is null when userInfo is absent, and the view's position.
 */
package app.feed.click

import android.view.View
import app.color.FeedHelper
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew

internal class FeedDetailLongClickListener(
    private val detailView: AnswerListItemVIew,
    private val detailSource: FeedDetailSource,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        FeedHelper
            .showUninterestedWindow(
                detailView.context,
                v,
                detailSource.id,
                detailSource.userInfo?.userId,
                detailView.positon
            )
        return true
    }
}
