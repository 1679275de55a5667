/*
 * Adds gaps between list items, with a separate edge gap before the first item and after the last.
 */
package app.share3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * This value is fixed at 0, which is RecyclerView.HORIZONTAL, so only left and right insets
     * are set.
     */
    private val orientation: Int = 0

    /**
     * With spacing 8, edgeSpacing 16 and three items, item 0 gets left 16, items 1 and 2 get left
     * 8, and item 2 also gets right 16; a single item gets 16 on both sides.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter?.itemCount ?: 0
        val position = parent.getChildAdapterPosition(view)
        val orientation = orientation

        // 设置头部间距
        if (position == 0) {
            when (orientation) {
                RecyclerView.HORIZONTAL -> outRect.left = edgeSpacing // 水平列表设置左间距
                RecyclerView.VERTICAL -> outRect.top = edgeSpacing     // 垂直列表设置顶间距
            }
        } else {
            // 中间项设置间距
            when (orientation) {
                RecyclerView.HORIZONTAL -> outRect.left = spacing
                RecyclerView.VERTICAL -> outRect.top = spacing
            }
        }

        // 设置尾部间距
        if (position == itemCount - 1) {
            when (orientation) {
                RecyclerView.HORIZONTAL -> outRect.right = edgeSpacing // 水平列表设置右间距
                RecyclerView.VERTICAL -> outRect.bottom = edgeSpacing   // 垂直列表设置底间距
            }
        }
    }
}
