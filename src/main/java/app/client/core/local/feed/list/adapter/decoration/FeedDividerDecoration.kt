package app.client.core.local.feed.list.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gap below each feed card of a list: rows for which onEnabled answers true get dividerHeight
 * pixels under them, painted in dividerColor. cardItemViews holds the card layouts (mixed ids,
 * see FeedHeadFooterBaseListView.mixLayoutId) that CardItemMatcher looks rows up in.
 */
class FeedDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var cardItemViews: ArrayList<Int>? = null
    var onEnabled: ((RecyclerView.ViewHolder) -> Boolean)? = null
    var dividerHeight = 0
    var dividerColor = DEFAULT_COLOR
    private val paint = Paint()
    private val density = context.resources.displayMetrics.density

    /** Sets the gap in dp. */
    fun setDividerHeightDp(dp: Int) {
        dividerHeight = (dp * density + 0.5f).toInt()
    }

    private fun isEnabled(parent: RecyclerView, child: View): Boolean {
        val holder = parent.getChildViewHolder(child) ?: return false
        return onEnabled?.invoke(holder) ?: false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (isEnabled(parent, view)) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerHeight <= 0) return
        paint.color = dividerColor
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isEnabled(parent, child)) {
                val top = child.bottom.toFloat() + child.translationY
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + dividerHeight, paint)
            }
        }
    }

    companion object {
        const val DEFAULT_COLOR = 0xFFF5F5F5.toInt()
    }
}
