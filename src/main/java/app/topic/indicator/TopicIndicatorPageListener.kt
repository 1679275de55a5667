/*
 * Forwards ViewPager page events to the MagicIndicator's navigator so the tab strip follows the
 * pager, and on selection resets the host TopicFragment's tab listener. Each forward is skipped
 * while the indicator has no navigator.
 */
package app.topic.indicator

import androidx.viewpager.widget.ViewPager
import app.dispatch4.CallbackDispatcher
import com.normelix.gartalor.local.topic.TopicFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

 class TopicIndicatorPageListener (private val indicator: MagicIndicator, private val fragmentHost: CallbackDispatcher) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        val pageNavigator = indicator.navigator
        pageNavigator?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val pageNavigator = indicator.navigator
        pageNavigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        val pageNavigator = indicator.navigator
        pageNavigator?.onPageSelected(position)
        val navigator = indicator.navigator
        // The reset runs only for a CommonNavigator whose title at the selected index is a
        // SimplePagerTitleView.
        if (indicator.navigator is CommonNavigator) {
            val titleContainer = (navigator as CommonNavigator).titleContainer
            val titleView: IPagerTitleView?
            titleView = if (titleContainer == null) null else titleContainer.getChildAt(position) as IPagerTitleView?
            if (titleView is SimplePagerTitleView) {
                val tabName = titleView.text.toString()
                // The dispatcher's target must be a TopicFragment, else the cast throws; a null
                // tabListener skips the reset.
                val fragment = fragmentHost.target as TopicFragment
                fragment.tabListener?.reset()
            }
        }
    }

}
