/*
 * Fades the toolbar with scrolling. pageSize keeps the previous offset, and pageIndex keeps the
 * offset capped at scrollOffset.
 */
package app.topic

import app.dimen.UiUtils as DimenUtils
import com.normelix.gartalor.local.topic.TopicFeedListActivity

class ScrollChangeHandler(private val activity: TopicFeedListActivity) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        if (activity.pageSize < activity.scrollOffset) {
            val offset = minOf(activity.scrollOffset, offset)
            activity.pageIndex = offset
            // With scrollOffset 300 and 48dp as 100 px, an offset of 100 gives alpha 0.5.
            val alpha =
                    activity.pageIndex * 1f / (activity.scrollOffset - DimenUtils.dpToPx(48))

            activity.getViewBinding().toolbar.alpha = alpha
        }
        activity.pageSize = offset
    }
}
