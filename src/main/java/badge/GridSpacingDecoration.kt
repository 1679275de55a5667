/*
 * Adds spacing around grid cells in a RecyclerView whose position 0 is a header. The first call
 * that finds a GridLayoutManager caches it with its span lookup and span count, and later calls
 * refresh the item and row counts. Top and bottom offsets follow the span group, and left and
 * right offsets follow the column counted from position 1.
 */
package badge

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils

class GridSpacingDecoration(val bottomSpacing: Int, val topSpacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Filled by the first call that finds a GridLayoutManager; spanCount stays 0 until then.
     */
    var layoutManager: GridLayoutManager? = null
    var spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null
    var spanCount = 0
    var rowCount = 0
    var itemCount = 0
    val sideSpacing: Int

    init {
        // 28 dp converted to pixels once, at construction.
        sideSpacing = UiUtils.dpToPx(28)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The first GridLayoutManager seen is cached; item and row counts are refreshed on each call
        val cachedManager = layoutManager
        val columnCount = if (cachedManager != null) {
            itemCount = cachedManager.itemCount
            // Equals the ceiling of (itemCount - 1) / spanCount, the number of item rows below the
            // header; with the header as group 0, this is also the last group's index.
            rowCount = (itemCount + spanCount - 2) / spanCount
            cachedManager.spanCount
        } else if (parent.layoutManager is GridLayoutManager) {
            val gridManager = parent.layoutManager as GridLayoutManager
            layoutManager = gridManager
            spanSizeLookup = gridManager.spanSizeLookup
            itemCount = gridManager.itemCount
            spanCount = gridManager.spanCount
            rowCount = (itemCount + spanCount - 2) / spanCount
            spanCount
        } else {
            -1
        }
        // Layout managers other than GridLayoutManager get no offsets beyond what super sets.
        if (columnCount < 0) {
            return
        }
        val absolutePosition = parent.getChildAdapterPosition(view)
        // Shifted by one so the first item after the header is column 0. Example: position 4 with
        // spanCount 3 gives (4 - 1) % 3 = 0.
        val columnPosition = (absolutePosition - 1) % spanCount
        // Set together with layoutManager, so it is non-null once the guard above has passed.
        val groupSpanIndex = spanSizeLookup!!.getSpanGroupIndex(absolutePosition, spanCount)
        when (groupSpanIndex) {
            0 -> {
                outRect.top = 0
            }
            // With itemCount 7 and spanCount 3, rowCount is (7 + 1) / 3 = 2. Only the group with
            // that index gets bottom spacing.
            rowCount -> {
                outRect.top = topSpacing
                outRect.bottom = bottomSpacing
            }
            else -> {
                outRect.top = topSpacing
            }
        }

        // Positions below 1 are the header, or -1 when the view has no adapter position.
        if (absolutePosition < 1) {
            outRect.left = 0
            outRect.right = 0
        } else {
            val left: Int
            val right: Int
            // Only columns 0 and 2 get side spacing; any other column gets no horizontal offset.
            when (columnPosition) {
                0 -> {
                    left = sideSpacing
                    right = 0
                }
                2 -> {
                    left = 0
                    right = sideSpacing
                }
                else -> {
                    left = 0
                    right = 0
                }
            }
            outRect.left = left
            outRect.right = right
        }
    }
}
