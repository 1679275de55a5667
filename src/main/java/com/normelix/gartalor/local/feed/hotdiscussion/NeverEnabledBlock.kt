/*
 * Decoration predicate that returns false for every view holder.
 */
package com.normelix.gartalor.local.feed.hotdiscussion

import androidx.recyclerview.widget.RecyclerView

object NeverEnabledBlock : (RecyclerView.ViewHolder) -> Boolean {
    override fun invoke(p1: RecyclerView.ViewHolder): Boolean = false
}
