/*
 * Sets horizontal spacing for list items: the first item gets startEdge on its left, the last gets
 * endEdge on its right, and each inner edge gets half of spacing, so two neighbours add up to the
 * full gap.
 */
package app.feed.drag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val spacing: Int,
    private val startEdge: Int,
    private val endEdge: Int
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //左右边距
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // A single item matches this branch, so it gets startEdge and spacing / 2 but never
        // endEdge. An odd spacing of 15 leaves a gap of 7 + 7 = 14.
        if (position == 0) {
            outRect.left = startEdge
            outRect.right = spacing / 2
        } else if (position == itemCount - 1) {
            outRect.left = spacing / 2
            outRect.right = endEdge
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        }
    }
}
