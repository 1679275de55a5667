/*
 * Gives every item an 8 dp right gap, and gives all items except the first three adapter positions
 * an 8 dp top gap.
 */
package torletra

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        outRect.right = UiUtils.dpToPx(8)

        // Positions 0 to 2, and NO_POSITION (-1) for views without an adapter position, get no top
        // gap.
        if (position >= 3) {
            outRect.top = UiUtils.dpToPx(8)
        }
    }
}
