/*
 * Shows search-as-you-type suggestions in a RecyclerView, one SearchAssociateItem per row. setData
 * replaces the list, getItemViewType sorts each item into a custom-content, user or text row, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder colours the first occurrence
 * of the fragment's current keyword in the row text and, for user rows, loads the cover as a
 * rounded avatar; custom-content rows are bound to a SexManualEntranceView instead.
 */
package app.search.ui2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.MultiActionClickListener
import dimen.DensityUtils as DisplayUtils
import app.search.SearchAssociateClickHandler
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceView
import com.normelix.gartalor.ui.search.bean.SearchAssociateItem
import com.normelix.gartalor.ui.search.bean.SearchType
import com.normelix.gartalor.ui.search.fragment.SearchAssociateFragment

class SearchAssociateAdapter(
    val fragment: SearchAssociateFragment,
    clickHandler: SearchAssociateClickHandler
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<SearchAssociateItem>()
    val itemClickListener: (SearchAssociateItem) -> Unit = clickHandler

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list are not
     * shown; an empty list just clears every row.
     */
    fun setData(items: List<SearchAssociateItem>) {
        this.items.clear()
        if (items.isNotEmpty()) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * Custom content wins over type: an item with customContent set is type 2 even when its type
     * is the user type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // 2: custom content, 0: user suggestion, 1: text suggestion
        val type = if (item.customContent != null) {
            2
        } else if (SearchType.TYPE_USER.type == item.type) {
            0
        } else {
            1
        }
        return type
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val associateItem = items[position]
        if (holder is SearchAssociateViewHolder) {
            val viewHolder: SearchAssociateViewHolder = holder
            // A new listener is set on every bind so the recycled row reports the item now at this
            // position, together with this adapter and the code 12.
            holder.rootView.setOnClickListener(
                MultiActionClickListener(
                    12,
                    this,
                    associateItem
                )
            )
            // Only user rows load an avatar; the null check covers layouts with no avatar view,
            // and an empty cover leaves whatever image the recycled view held.
            if (associateItem.cover.length > 0 && getItemViewType(position) == 0) {
                if (viewHolder.avatarView != null) UiUtils.loadRoundedImageWithInt(
                    viewHolder.avatarView,
                    associateItem.cover,
                    DisplayUtils.dpToPx(6)
                )
            }
            var keyIndex = -1
            var keyLength = 0
            val str: String? = fragment.keyword
            if (str != null) {
                // indexOf finds only the first match; for text "hello world" and keyword "wor" the
                // span covers indices 6 to 9.
                keyIndex = associateItem.text.indexOf(str)
                keyLength = str.length
            }
            val txtInfo: TextView = viewHolder.contentView
            if (keyIndex == -1) {
                txtInfo.text = associateItem.text
            } else {
                if (keyIndex + keyLength > associateItem.text.length) {
                    txtInfo.text = associateItem.text
                } else {
                    val spannedString = SpannableStringBuilder(associateItem.text)
                    spannedString.setSpan(
                        ForegroundColorSpan(
                            txtInfo.context.resources.getColor(
                                R.color.color_af82ea,
                                null
                            )
                        ),
                        keyIndex, keyIndex + keyLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    txtInfo.setText(spannedString)
                }
            }
        } else if (holder is BaseViewHolder) {
            // Custom rows bind with an empty keyword and isSearch false; an item without
            // customContent leaves the row unbound.
            val content = associateItem.customContent
            if (content != null && holder.itemView is SexManualEntranceView) {
                val view: SexManualEntranceView = holder.itemView as SexManualEntranceView
                UiUtils.setMargins2(view, bottom = DisplayUtils.dpToPx(4))
                view.bind(
                    data = content,
                    keyWord = "",
                    isSearch = false
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 uses the entrance layout; type 1 gets the text layout and any other type, here 0,
        // the user layout with an avatar.
        if (viewType == 2) {
            val inflate =
                LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.sex_manual_entrance_item,
                    parent,
                    false
                )
            return BaseViewHolder(inflate)
        }
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                if (viewType == 1) R.layout.item_search_associate else R.layout.item_search_user_associate,
                parent,
                false
            )
        return SearchAssociateViewHolder(
            view = itemView
        )
    }

}
