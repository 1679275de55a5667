package app.topic.indicator

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Hands the pager's page events on to the indicator, so its navigator follows the pages, and then to
 * [next] when one is given.
 */
class IndicatorPageChangeListener(
    private val indicator: MagicIndicator,
    private val next: ViewPager.OnPageChangeListener? = null
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        next?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
        next?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
        next?.onPageScrollStateChanged(state)
    }
}
