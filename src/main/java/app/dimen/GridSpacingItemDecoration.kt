/*
 * Spaces a fixed six-column grid. The screen width left after 32dp and six items of spacing is
 * split into five gaps, and every row after the first gets topSpacing above it.
 */
package app.dimen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ViewUtils2

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val topSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val spanCount = 6

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val totalSpacing =
            (ViewUtils2.getScreenWidth() - UiUtils.dpToPx(32)) - (spanCount * spacing)
        val individualSpacing = totalSpacing / (spanCount - 1)

        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With a gap of 60, column 0 gets left 0 and right 50, and column 1 gets left 10 and right
        // 40. Neighbours therefore always add up to the full gap.
        outRect.left = column * individualSpacing / spanCount
        outRect.right = individualSpacing - (column + 1) * individualSpacing / spanCount

        if (position >= spanCount) {
            outRect.top = topSpacing
        }
    }

}
