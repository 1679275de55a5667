/*
 * Shows a full-width empty or error placeholder in a list and forwards reload taps to the onReload
 * callback given at construction. Callers set the public fields before bind, and bind copies them
 * onto the HerEmptyView each time it runs.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.galravan.photonim.imbase.utils.StringUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.view.HerEmptyView

class EmptyStateItem(private val onReload: () -> Unit) : BaseItemModel() {
    override fun getLayoutId(): Int = R.layout.feed_empty

    var emptyText: String = "网络连接失败"
    var emptyImageResource = com.normelix.gartalor.R.drawable.ic_list_empty_new
    var reloadText = "重新加载"
    var reloadTextVisible = false
    var loading = false
    /** Whether the profile offers a card entrance; set by the profile feed handlers after each first-page bind. */
    var cardEntranceEnabled = false

    override fun bind(holder: ItemViewHolder) {
        holder as EmptyStateViewHolder

        val emptyView = holder.emptyView

        // While loading, only the empty state is shown and reloadTextVisible is not applied.
        if (loading) emptyView.showEmpty()
        else {
            emptyView.showErrorWithReload()
            emptyView.setReloadTextVisible(reloadTextVisible)
        }
        emptyView.setEmptyImageResource(emptyImageResource)
        // Blank texts are skipped, so the view keeps whatever text it already shows.
        if (StringUtils.hasText(emptyText)) emptyView.setEmptyText(emptyText)
        if (StringUtils.hasText(reloadText)) emptyView.setReloadText(reloadText)
        emptyView.onReloadClickListener = {
            onReload()
        }


    }

    class EmptyStateViewHolder(item: View) : ItemViewHolder(item) {
        val emptyView = itemView.findViewById<HerEmptyView>(R.id.emptyView)

        init {
            // Full span makes the placeholder cover every column when the list uses a
            // StaggeredGridLayoutManager; other layout params are left unchanged.
            val lp = item.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    override fun getFactory() = EmptyStateFactory()

    class EmptyStateFactory : ViewHolderFactory<EmptyStateViewHolder> {
        override fun create(item: View) = EmptyStateViewHolder(item)
    }
}
