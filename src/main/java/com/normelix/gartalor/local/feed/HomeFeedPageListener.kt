/*
 * Keeps the home fragment in step with a ViewPager. While a page is scrolling, the window's
 * FLAG_SECURE follows whether the page at the scroll position reports isSecure(). When a page is
 * selected, both the fragment's own tab state and its tabLayout move to that index.
 */
package com.normelix.gartalor.local.feed

import android.view.WindowManager
import androidx.viewpager.widget.ViewPager

class HomeFeedPageListener(
    private val fragments: List<FeedFragment>,
    private val homeFragment: HomeFeedFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // ViewPager reports the leftmost visible page as position, so the flag follows that page
        // until the next page becomes leftmost. If the fragment has no activity, the safe calls
        // change nothing.
        if (fragments[position].isSecure()) {
            homeFragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            homeFragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onPageSelected(position: Int) {
        homeFragment.updateTabSelection(position, true)
        val tab = homeFragment.tabLayout.getTabAt(position)
        homeFragment.tabLayout.selectTab(tab, true)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
