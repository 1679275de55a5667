/*
 * Spacer row for a list's end: the holder makes it span every column when its params are
 * staggered-grid params, and bind applies this item's height and text.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.normelix.gartalor.R

class FooterSpaceItem(height: Int) : BaseItemModel() {
    /**
     * Only the constructor value is clamped: -5 gives 0, 48 stays 48; later assignments are used
     * as is.
     */
    var height = if (height <= 0) 0 else height
    private val layoutId = R.layout.layout_end_footer

    var text: String = ""

    override fun bind(holder: ItemViewHolder) {
        (holder as FooterSpaceHolder).itemView.findViewById<TextView>(R.id.srl_classics_title).text =
            text
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = this@FooterSpaceItem.height
        }.also {
            // Reassigning the params makes the view lay out again with the new height; the cast
            // above throws unless the root's params are MarginLayoutParams.
            holder.itemView.layoutParams = it
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getFactory(): ViewHolderFactory<FooterSpaceHolder> {
        return FooterSpaceItemFactory()
    }

    class FooterSpaceItemFactory : ViewHolderFactory<FooterSpaceHolder> {
        override fun create(view: View): FooterSpaceHolder {
            return FooterSpaceHolder(view)
        }
    }

    class FooterSpaceHolder(view: View) : ItemViewHolder(view) {
        init {
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
                isFullSpan = true
            }
        }
    }
}
