/*
 * Spaces a three-column grid so that every gap between cells is spacing wide, with no space on the
 * outer left and right edges. A top gap is added only from the second row on. Each cell's
 * horizontal insets always sum to two thirds of spacing, which keeps the cells equally wide.
 */
package app.download2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DownloadGridSpacing(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val spanCount = 3
    private val includeEdge = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // The column comes from the adapter position, so every item is treated as one cell wide.
        val column = pos % spanCount

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (pos < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Example with spacing 30: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2
            // gets 20 and 0. Each adjacent pair therefore adds up to 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (pos >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
