package com.arasthel.spannedgridlayoutmanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for the outside spanned-grid layout library (no registry here serves it), with the
 * members the avatar wall calls under their shrunk names: a grid of [spans] columns in which each
 * item takes a square of n x n cells, n from the size lookup [z] (1 without one), placed at the
 * first free spot, row by row; it scrolls vertically. With [y] (item order stable) the cell
 * positions are kept between layouts while the item count stays; [V0] drops them and lays out
 * again.
 */
class SpannedGridLayoutManager(val orientation: b, val spans: Int) : RecyclerView.LayoutManager() {

    enum class b { VERTICAL }

    /** The size lookup: the side, in cells, of the item at a position. */
    class c(val lookup: (Int) -> Int)

    var y = false
    var z: c? = null

    private var cells: List<Rect>? = null
    private var rows = 0
    private var scroll = 0

    fun V0() {
        cells = null
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollVertically() = orientation == b.VERTICAL

    /** Places each item in cell units (left, top, right, bottom). */
    private fun place(count: Int): List<Rect> {
        cells?.let { if (y && it.size == count) return it }
        val taken = ArrayList<BooleanArray>()
        val out = ArrayList<Rect>(count)
        for (position in 0 until count) {
            val side = (z?.lookup?.invoke(position) ?: 1).coerceIn(1, spans)
            var row = 0
            var col = 0
            search@ while (true) {
                for (x in 0..spans - side) {
                    if ((row until row + side).all { r -> (x until x + side).none { taken.getOrNull(r)?.get(it) == true } }) {
                        col = x
                        break@search
                    }
                }
                row++
            }
            while (taken.size < row + side) taken.add(BooleanArray(spans))
            for (r in row until row + side) for (x in col until col + side) taken[r][x] = true
            out.add(Rect(col, row, col + side, row + side))
        }
        rows = taken.size
        cells = out
        return out
    }

    private fun cellSize() = (width - paddingLeft - paddingRight) / spans

    private fun maxScroll() = (rows * cellSize() - (height - paddingTop - paddingBottom)).coerceAtLeast(0)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        detachAndScrapAttachedViews(recycler)
        val placed = place(state.itemCount)
        scroll = scroll.coerceIn(0, maxScroll())
        val size = cellSize()
        val insets = Rect()
        for ((position, cell) in placed.withIndex()) {
            val top = paddingTop + cell.top * size - scroll
            val bottom = paddingTop + cell.bottom * size - scroll
            if (bottom < 0 || top > height) continue
            val view: View = recycler.getViewForPosition(position)
            addView(view)
            calculateItemDecorationsForChild(view, insets)
            val w = cell.width() * size
            view.measure(
                View.MeasureSpec.makeMeasureSpec(w - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(w - insets.top - insets.bottom, View.MeasureSpec.EXACTLY)
            )
            val left = paddingLeft + cell.left * size
            layoutDecorated(view, left, top, left + w, bottom)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val next = (scroll + dy).coerceIn(0, maxScroll())
        val moved = next - scroll
        scroll = next
        onLayoutChildren(recycler, state)
        return moved
    }

    override fun scrollToPosition(position: Int) {
        val cell = cells?.getOrNull(position) ?: return
        scroll = cell.top * cellSize()
        requestLayout()
    }
}
