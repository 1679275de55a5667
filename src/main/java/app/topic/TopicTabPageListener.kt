/*
 * Keeps the header tabs in step with the pager. On each page selection it switches the selected
 * tab's custom view to its selected text, reports the tab as shown, and selects the matching tab
 * in the tab layout. Scroll callbacks are ignored.
 */
package app.topic

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding3.TopicFeedHeaderBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity

class TopicTabPageListener(
    private val activity: NewTopicFeedListActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(i: Int) {
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {
    }

    override fun onPageSelected(i: Int) {
        var tabAt =
            (activity.viewBinding as TopicFeedHeaderBinding).tabLayout.getTabAt(
                i
            )
            // Tabs without a custom view, or without either text view, skip the visibility swap
            // but are still tracked and selected.
            tabAt?.customView?.apply {
                findViewById<View?>(R.id.text_tab_normal)?.apply {
                    visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(this, View.INVISIBLE)
                }
                findViewById<View?>(R.id.text_tab_selected)?.apply {
                    visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                }
            }
        // The cast throws if no tab exists at that index, since a null position cannot become Int.
        activity.trackTabShow(tabAt?.position as Int)
        (activity.viewBinding as TopicFeedHeaderBinding).tabLayout.selectTab(
            (activity.viewBinding as TopicFeedHeaderBinding).tabLayout.getTabAt(
                i
            ), true
        )
    }
}
