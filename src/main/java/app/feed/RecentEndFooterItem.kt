/*
 * End-of-list footer row whose only bound content is footerText, written into the footer_text view
 * on each bind, so a changed value shows only after the row is bound again.
 */
package app.feed

import android.view.View
import android.widget.TextView
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.normelix.gartalor.R

class RecentEndFooterItem : BaseItemModel() {
    private val layoutId = R.layout.layout_recent_end_footer

    /**
     * Defaults to empty, so a footer bound before the text is set shows a blank label.
     */
    var footerText: String = ""

    override fun bind(holder: ItemViewHolder) {
        (holder as RecentEndFooterHolder).apply {
            itemView.findViewById<TextView>(R.id.footer_text).text = footerText
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getFactory(): ViewHolderFactory<RecentEndFooterHolder> {
        return RecentEndFooterItemFactory()
    }

    class RecentEndFooterItemFactory : ViewHolderFactory<RecentEndFooterHolder> {
        override fun create(view: View): RecentEndFooterHolder {
            return RecentEndFooterHolder(view)
        }
    }

    class RecentEndFooterHolder(view: View) : ItemViewHolder(view)
}
