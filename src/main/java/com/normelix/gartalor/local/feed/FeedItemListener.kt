/*
 * Declares the callbacks a feed page reports to its host: page selection, tag clicks with an
 * enabled flag, and scroll offset changes.
 */
package com.normelix.gartalor.local.feed

import android.view.View

interface FeedItemListener {
    fun onPageSelected(position: Int)
    fun onItemTagClick(view: View, tag: String, enabled: Boolean)
    fun onOffsetChanged(offset: Float)

    object FeedItemListenerHelper {
        fun checkViewAndId(view: View, id: String) {

        }

    }
}
