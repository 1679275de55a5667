package com.app.core.ui.feed

import com.normelix.gartalor.local.feed.FeedItemListener

/**
 * Set by a tab host on its first feed tab: the scroll offset of that tab's list goes to the host's
 * tab callback.
 */
class FirstTabCallback(private val callback: FeedItemListener) : (Float) -> Unit {
    override fun invoke(offset: Float) {
        callback.onOffsetChanged(offset)
    }
}
