/*
 * On each offset, sets the header's parallax view to full screen width and a height derived from
 * the offset. It then sets the toolbar alpha to 0.
 */
package app.topic

import android.widget.FrameLayout
import app.ui2.ViewUtils2
import com.normelix.gartalor.local.topic.TopicFeedListActivity

class ParallaxOffsetHandler(private val activity: TopicFeedListActivity) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val headView = activity.headView
        headView?.parallax?.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.width = ViewUtils2.getScreenWidth()
            val parallaxHeight = activity.parallaxHeight
            // For example, offset 20, parallaxHeight 300 and pageIndex 50 give a height of 270.
            params.height = offset + parallaxHeight - activity.pageIndex
            it.layoutParams = params
        }

        // This runs even when headView or parallax is null.
        activity.getViewBinding().toolbar.alpha = 0f
    }
}
