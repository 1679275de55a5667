package app.client.core.local.feed.list.adapter.decoration

import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

/**
 * Says whether a row is a feed card: its view type (the layout id) mixed the way the list mixes
 * the card layouts is among the decoration's cardItemViews.
 */
class CardItemMatcher(private val decoration: FeedDividerDecoration) : (RecyclerView.ViewHolder) -> Boolean {
    override fun invoke(holder: RecyclerView.ViewHolder): Boolean =
        decoration.cardItemViews?.contains(FeedHeadFooterBaseListView.mixLayoutId(holder.itemViewType)) == true
}
