package com.app.core.ui.feed

import androidx.viewpager.widget.ViewPager
import com.normelix.gartalor.local.feed.FeedItemListener

/**
 * The pager listener of a tab host: a page's scroll offset and the selected page go to the host's
 * tab callback.
 */
class TabPageCallback(private val callback: FeedItemListener) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        callback.onOffsetChanged(positionOffset)
    }

    override fun onPageSelected(position: Int) {
        callback.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
