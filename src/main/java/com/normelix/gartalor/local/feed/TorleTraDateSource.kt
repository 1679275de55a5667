package com.normelix.gartalor.local.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the home feed: one page per fragment of the list, in its order.
 */
class TorleTraDateSource(
    manager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(manager, 0) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
