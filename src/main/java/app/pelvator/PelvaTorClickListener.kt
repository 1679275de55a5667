/*
 * Click listener for a hot-discussion card that forwards each click to
 * FeedHelper.playClickAnimation with the card view, its context and the source's id. The click is
 * first passed to VdsAgent.lambdaOnClick.
 */
package app.pelvator

import android.view.View
import app.cache.AppResources
import app.color.FeedHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.hotdiscussion.view.HotSonDiscussCardView

class PelvaTorClickListener(
        private val view: HotSonDiscussCardView,
        private val source: FeedDetailSource,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.lambdaOnClick(v)
        // The constructor's position goes in as subPosition while position is fixed at -1, and the
        // from label is the hot discussion tab string resource.
        FeedHelper.playClickAnimation(
                context = view.context,
                itemView = view,
                dataId = source.id,
                position = -1,
                subPosition = position,
                from = AppResources.getStringById(R.string.tab_home_item_hot_discussion)
        )
    }
}
