/*
 * Adds equal spacing on both sides of each RecyclerView item, along the list's orientation.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        // A null layout manager, or one that is not a LinearLayoutManager or a subclass of it,
        // throws, because the orientation can only be read from this type.
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("The layoutManager must be LinearLayoutManager")
        }

        val orientation = layoutManager.orientation

        // With spacing 8 on a vertical list, each item gets 8 above and 8 below, so neighbouring
        // items end up 16 apart.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = spacing
            outRect.right = spacing
        }
    }
}
