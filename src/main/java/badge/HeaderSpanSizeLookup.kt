package badge

import androidx.recyclerview.widget.GridLayoutManager

class HeaderSpanSizeLookup
/**
 * Constructor.
 *
 * @param adapter the [BadgeListAdapter].
 * @param layoutManager the [GridLayoutManager].
 */
(val adapter: BadgeListAdapter, layoutManager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // The header spans all 3 columns so items begin on the next row. GridSpacingDecoration's
        // column math depends on that.
        return if (BadgeListAdapter.ITEM_VIEW_TYPE_HEADER == adapter.getItemViewType(position)) {
            // 头部 span 大小 设置为 3。
            3
        } else {
            // 其他
            1
        }
    }
}
