/*
 * Binds an inserted topic row. When the feed detail carries topicInfo, bind logs a show event,
 * fills the data-binding layout and sets a tap handler; in every case it then calls the optional
 * onBind callback with the holder. The factory hands fromPage to the operation_root view when that
 * view is an InsertHotTopicFeedItemView.
 */
package app.feed

import android.view.View
import android.widget.TextView
import app.binding3.TopicInfoBinding
import app.click2.FeedClickListener
import analytics.Analytics
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.item.view.InsertHotTopicFeedItemView
import androidx.databinding.DataBindingUtil

class TopicInsertItem(feedDetail: FeedDetail, fromPage: String, private val onBind: ((ItemViewHolder) -> Unit)?) :
    BaseFeedItem(feedDetail, fromPage) {
    override fun bind(holder: ItemViewHolder) {
        holder as TopicViewHolder
        super.bind(holder)
        val topicInfo = feedDetail.topicInfo
        if (topicInfo != null) {
            val topicId = topicInfo.topicId
            val style = topicInfo.style
            // A style of 1 reports "文字" as the topic type, and any other value reports "图片". The
            // event is sent on every bind, so a row that is rebound after scrolling logs it again.
            val feedTopicType = if (style == 1) "文字" else "图片"
            Analytics.track("show_feed_topic", mapOf(Pair("topic_id", topicId), Pair("feed_topic_type", feedTopicType)))
            with(holder.binding) {
                bindTopicInfo(topicInfo)
                // Evaluates pending bindings right away, so the row shows the new topic without
                // waiting for the next frame.
                executePendingBindings()
            }
            holder.itemView.setOnClickListener(FeedClickListener(this, 4, holder, topicInfo))
        }
        onBind?.invoke(holder)
    }

    class TopicViewHolder(item: View) : TextHolder(item) {
        /**
         * Throws if the inflated layout is not a data-binding layout, because bind then returns
         * null.
         */
        val binding: TopicInfoBinding = DataBindingUtil.bind(item)!!

        override fun getTextView(): TextView =
                itemView.findViewById(R.id.name)

    }

    override fun getFactory(): ViewHolderFactory<TopicViewHolder> {
        return object : ViewHolderFactory<TopicViewHolder> {
            override fun create(item: View): TopicViewHolder {
                val holder = TopicViewHolder(item)
                if (holder.itemView.findViewById<View?>(R.id.operation_root) is InsertHotTopicFeedItemView) {
                    (holder.itemView.findViewById<View>(R.id.operation_root) as InsertHotTopicFeedItemView).from =
                        fromPage
                }

                return holder
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.view_insert_topic_feed_item
}
