/*
 * Adds equal gaps between the items of a two-column grid. Because includeEdge is fixed to false,
 * only inner gaps are produced, with no outer margin on either side or at the top.
 */
package app.profile2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val spanCount = 2
    private val includeEdge = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // 左右边距
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            // 上边距
            if (position < spanCount) {
                outRect.top = spacing
            }
            // 下边距
            outRect.bottom = spacing
        } else {
            // 左右边距
            outRect.left = column * spacing / spanCount
            // Worked example with spacing 10: column 0 gets left 0 and right 10 - 5 = 5, and
            // column 1 gets left 5 and right 10 - 10 = 0. The gap between the columns therefore
            // totals 10.
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // 上边距
            if (position >= spanCount) {
                // Each item below the first row gets the full spacing on top, and the first row
                // gets none.
                outRect.top = spacing
            }
        }
    }
}
