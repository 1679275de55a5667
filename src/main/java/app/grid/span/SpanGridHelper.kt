/*
 * Computes one span's size for a spanned grid, and keeps a span cache and one full-width empty
 * rectangle.
 */
package app.grid.span

import android.graphics.Rect
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager

/**
 * 瀑布流布局辅助类
 */
internal class SpanGridHelper(private val layoutManager: SpannedGridLayoutManager) {
    val spanCache = LinkedHashMap<Any, Any>()
    private val emptyRect = ArrayList<Rect?>()
    val orientation: Int = 0

    init {
        emptyRect.add(Rect(0, 0, Integer.MAX_VALUE, 0))
    }

    /**
     * orientation stays 0, so height minus vertical padding is divided, truncating: 1000 px,
     * paddings 20 and 30, 5 spans gives 950 / 5 = 190.
     */
    fun getAvailableSpan(): Int {
        return (if (orientation == 1) layoutManager.width - layoutManager
            .paddingRight - layoutManager.paddingLeft else
            layoutManager
                .height - layoutManager.paddingBottom - layoutManager
                .paddingTop) / layoutManager.spans
    }
}
