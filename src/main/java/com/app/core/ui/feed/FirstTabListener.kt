package com.app.core.ui.feed

import com.normelix.gartalor.local.feed.FeedItemListener

/**
 * Set by a tab host on its first feed tab: the page that tab is told is selected goes to the host's
 * tab callback.
 */
class FirstTabListener(private val callback: FeedItemListener) : (Int) -> Unit {
    override fun invoke(position: Int) {
        callback.onPageSelected(position)
    }
}
