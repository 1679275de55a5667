package com.normelix.gartalor.ui.torletra

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Three columns of stickers inside one date group of the favourites list; the outer list does the
 * scrolling.
 */
class TorleTraLayoutManager : StaggeredGridLayoutManager(3, VERTICAL) {
    override fun canScrollVertically(): Boolean = false
}
