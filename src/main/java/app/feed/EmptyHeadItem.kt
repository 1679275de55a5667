/*
 * Header row whose content the caller builds: bind empties the layout's root and hands it to the
 * optional callback.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.mm.recorduisdk.R

class EmptyHeadItem(val onBindContainer: ((container: ViewGroup) -> Unit)?) : BaseItemModel() {

    private val layoutId = R.layout.view_heed_list_empty_head

    /**
     * Both casts throw unless the holder came from this item's factory and the layout root is a
     * ViewGroup. Clearing first keeps a rebound holder from retaining views added on an earlier
     * bind.
     */
    override fun bind(holder: ItemViewHolder) {
        (holder as EmptyHeadHolder).apply {
            (holder.itemView as ViewGroup).removeAllViews()
            onBindContainer?.invoke(holder.itemView as ViewGroup)
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getFactory(): ViewHolderFactory<EmptyHeadHolder> {
        return EmptyHeadItemFactory()
    }


    class EmptyHeadItemFactory : ViewHolderFactory<EmptyHeadHolder> {
        override fun create(view: View): EmptyHeadHolder {
            return EmptyHeadHolder(view)
        }
    }


    class EmptyHeadHolder(view: View) : ItemViewHolder(view) {

    }
}
