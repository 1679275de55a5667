/*
 * Fades the topic header as the app bar collapses, and shows the toolbar title once the header has
 * scrolled past both offsets.
 */
package app.topic

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import kotlin.math.abs

class AppBarOffsetListener(private val activity: NewTopicFeedListActivity, private val baseOffset: Int, private val extraOffset: Int) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        val alpha = when (offset < 0) {
            // With headerHeight 300 and offsets 50 and 50 the range is 200: offset -100 gives 0.5,
            // and offset -200 or lower gives 0. The division runs only when abs(offset) is below a
            // positive range.
            true -> if (abs(offset) >= activity.headerHeight - baseOffset - extraOffset) 0f else 1 - abs(offset) * 1.0f / (activity.headerHeight - baseOffset - extraOffset)
            else -> 1f
        }
        activity.viewBinding.layoutInfo.followLayout.isEnabled = alpha > 0.2f
        activity.viewBinding.layoutInfo.alpha = alpha
        activity.viewBinding.titleName.visibility = if (activity.headerHeight + offset > baseOffset + extraOffset) View.GONE else View.VISIBLE
    }
}
