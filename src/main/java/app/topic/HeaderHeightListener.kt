/*
 * Keeps the activity's parallax sizes in step with the header. Each time the header's measured
 * height is positive and changes, it stores that height, adds headerOffset, and refreshes the
 * layout.
 */
package app.topic

import android.view.ViewTreeObserver
import com.normelix.gartalor.local.topic.TopicFeedListActivity

/**
 * 监听头部view高度变化
 */
internal class HeaderHeightListener(private val activity: TopicFeedListActivity, private val headerOffset: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Comparing against scrollOffset makes layout passes where the height has not changed do
        // nothing. For example, height 200 with offset 40 gives parallaxHeight 240 and
        // scrollOffset 200.
        if (activity.headView!!.info.measuredHeight > 0 && activity.scrollOffset != activity.headView!!.info.measuredHeight
        ) {
            activity.parallaxHeight = activity.headView!!.info.measuredHeight + headerOffset
            activity.scrollOffset =
                activity.headView!!.info.measuredHeight
            activity.updateParallaxLayout()
        }
    }
}
