/*
 * Keeps the home feed in step with tab selection: the tab's Int tag is its index, used to restyle
 * headers without tracking a page view and to move the pager.
 */
package com.normelix.gartalor.local.feed

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(val fragment: HomeFeedFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.tag as Int?)?.let {
            val postion = it
            fragment.updateTabSelection(it, false)
            fragment.viewPager.setCurrentItem(postion)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
