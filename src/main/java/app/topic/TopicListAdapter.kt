/*
 * Binds topic rows into a RecyclerView, with an optional footer row at the end. The row count and
 * view types come from topicList, the activity's hasMore flag and showFooter. The footer is added
 * as an extra last row only when nothing more is to load and showFooter is true. With
 * highlightKeyword on, the first occurrence of the activity's search keyword in each name is
 * coloured. Row taps go through a debounced wrapper around ItemClickListener.
 */
package app.topic

import analytics.Analytics
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity
import livechat.ItemClickListener
import app.dimen.UiUtils

/**
 * 列表
 */
internal class TopicListAdapter(private val activity: TopicListActivity, val showFooter: Boolean, private val highlightKeyword: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount treats null the same as an empty list.
     */
    var topicList: List<TopicInfo>? = null
    var itemClickListener: ((TopicInfo) -> Unit)? = null

    /**
     * View type 1 is the footer, as chosen by getItemViewType. Every other value builds a topic
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 1) {
        EndViewHolder(parent)
    } else {
        TopicViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicViewHolder) { // 更新topic信息样式
            val topic = topicList?.get(position)
            val topicIcon = holder.itemView.findViewById<ImageView>(R.id.image_topic_icon)
            val topicName = holder.itemView.findViewById<TextView>(R.id.text_topic_name)
            val feedNum = holder.itemView.findViewById<TextView>(R.id.text_topic_feed_count)
            if (topic != null) {
                feedNum.text = topic.desc
                if (highlightKeyword) {
                    activity.searchKeyword.let { keyword ->
                        val index = topic.name.indexOf(keyword)
                        val count = keyword.length
                        if (index == -1) {
                            topicName.text = topic.name
                        } else if (index + count > topic.name.length) {
                            topicName.text = topic.name
                        } else {
                            // For example, with name "旅行日记" and keyword "日记", indexOf gives 2 and
                            // count is 2, so characters 2 to 4 are coloured. indexOf finds only
                            // the first match.
                            val spannableName = SpannableStringBuilder(topic.name)
                            spannableName.setSpan(
                                ForegroundColorSpan(activity.getColor(R.color.color_af82ea)),
                                index,
                                index + count,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            topicName.text = spannableName
                        }
                    }
                } else {
                    topicName.text = topic.name
                }
            }
            // Show events are tracked only when showFooter is on, and on every bind, so a row
            // scrolled back into view is tracked again.
            if (showFooter) {
                Analytics.track(
                    "topic_listpage_topicshow", mutableMapOf("topic_id" to topicList?.get(position)?.topicId)
                )
            }
            // A new listener is set on every bind so that the position it holds matches the row's
            // current position.
            holder.itemView.setOnClickListener(DebouncedClickListener(ItemClickListener(this, position, 2)))
        }
    }

    /**
     * With 20 topics, hasMore false and showFooter true, the count is 21. With an empty list under
     * the same flags, it is 1, showing the footer alone.
     */
    override fun getItemCount() = if (topicList.isNullOrEmpty()) {
        if (!activity.hasMore && showFooter) 1 else 0
    } else if (!activity.hasMore && showFooter) {
        topicList!!.size + 1 // show end
    } else {
        topicList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        topicList?.let {
            // The row at index topicList.size exists only as the extra footer. For example, with
            // 20 topics, position 20 is the footer.
            if (!activity.hasMore && position == it.size && showFooter) {
                return 1
            }
        }
        return 0
    }

    /**
     * 到底了
     */
    class EndViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.view_end_white, null)) {
        init {
            // Inflating with a null root leaves the view without layout params, so they are set
            // here. The footer fills the width and wraps its height.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 内容
     */
    class TopicViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_topic_list, null)) {
        init {
            // Topic rows use a fixed height of 52 dp converted to pixels, unlike the footer, which
            // wraps its content.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(52))
        }
    }
}
