/*
 * Recomputes header sizes whenever a layout pass gives the info view a new positive measured
 * height. headerHeight is that height plus offset, for example 200 + 40 = 240. scrollY keeps the
 * raw height, so the same height does not trigger updateHeaderSizes twice.
 */
package app.topic

import android.view.ViewTreeObserver
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity

class ToolbarLayoutListener(private val activity: NewTopicFeedListActivity, private val offset: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (activity.viewBinding.layoutInfo.info.measuredHeight > 0
            && activity.scrollY != activity.viewBinding.layoutInfo.info.measuredHeight
        ) {
            activity.headerHeight = activity.viewBinding.layoutInfo.info.measuredHeight + offset
            activity.scrollY = activity.viewBinding.layoutInfo.info.measuredHeight
            activity.updateHeaderSizes()
        }
    }
}
