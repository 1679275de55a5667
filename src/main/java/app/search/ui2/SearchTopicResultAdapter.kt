/*
 * Lists topic search results followed by a single footer row, using data binding for both.
 * getItemCount adds the footer only when there are topics, getItemViewType marks the position just
 * past the last topic as the footer, and onBindViewHolder binds each topic, colours the first
 * match of the fragment's searchKeyword in its name and sets its click listener.
 */
package app.search.ui2

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FooterTextBindingBase
import app.binding3.TopicItemBinding
import app.follow.callbacks.ClickHandler
import app.ui2.ViewUtils2
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.ui.search.fragment.SearchTopicResultFragment
import com.luck.picture.lib.R

class SearchTopicResultAdapter(val fragment: SearchTopicResultFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<TopicInfo> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        // 1: footer after the last topic, 2: topic row
        var type = 2
        if (position == items.size) {
            type = 1
        }
        return type
    }

    override fun getItemCount(): Int {
        // With 5 topics the count is 6 and position 5 is the footer; with no topics no footer is
        // shown either.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position has no item behind it, so binding returns before indexing.
        if (position >= items.size) return
        val item = items[position]
        if (holder is BindingTypeHolder) {
            val keyWord: String? = fragment.searchKeyword
            val curUser = item
            val recoverBinding: TopicItemBinding = holder.binding
            recoverBinding.setTopic(curUser)
            // Flushing the binding here means any value it writes to name lands before the
            // highlighted text set below, not after it.
            recoverBinding.executePendingBindings()

            val spannedString = SpannableString(item.name)
            if (!keyWord.isNullOrEmpty()) {
                if (keyWord.isNotEmpty() && item.name.contains(keyWord)) {
                    // Only the first occurrence is coloured: keyword "cat" in "my cat" gives
                    // indices 3 to 6.
                    val keywordIndex: Int = item.name.indexOf(keyWord)
                    val keywordEndIndex = keywordIndex + keyWord.length

                    // 应用颜色样式到关键词上
                    spannedString.setSpan(
                        ForegroundColorSpan(ViewUtils2.getColor2(R.color.color_brand_purple)),
                        keywordIndex,
                        keywordEndIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            recoverBinding.name.text = spannedString

            // 添加点击事件
            holder.itemView.setOnClickListener(ClickHandler(7, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the footer binding in a SimpleViewHolder; any other type is a topic row.
        if (viewType == 1) {
            val footerBaseBinding: FooterTextBindingBase =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    com.normelix.gartalor.R.layout.view_end_white,
                    parent, false
                )
            return SimpleViewHolder(footerBaseBinding)
        }
        val headerBinding: TopicItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                com.normelix.gartalor.R.layout.item_search_topic_result,
                parent, false
            )
        //创建一个viewHolder
        return BindingTypeHolder(headerBinding)
    }
}
