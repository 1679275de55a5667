/*
 * Shows the topic picker strip. Tapping the card or the root opens topic selection, an icon clears
 * the chosen topic, and a horizontal list offers suggested topics behind a fixed header cell.
 * updateSuggestedTopics pushes the list into both the data binding and the adapter. Clicks flow
 * back out through the callbacks, which are read at click time, so they may be assigned after
 * construction.
 */
package com.normelix.gartalor.local.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TopicNameBinding
import app.binding3.TopicSuggestBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import app.dimen.UiUtils

class PublishSelectTopicView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    var onTopicDeleted: (() -> Unit)? = null

    var onTopicItemClick : ((TopicInfo) -> Unit)? = null

    /**
     * The setter forwards the value to the adapter, so header-cell taps call the same callback as
     * the card.
     */
    var addTopicBtnClick: (() -> Unit)? = null
        set(value) {
            field = value
            adapter.addTopicClick = value
        }


    /**
     * Returns the adapter's live list, not a copy, and returns null while the list view is hidden.
     */
    val suggestedTopicList: List<TopicInfo>? get() = if(binding.topicList.isVisible) adapter.topics else null

    /**
     * Declared before binding because the binding initializer below already reads it, and property
     * initializers run in order.
     */
    private val adapter = TopicAdapter()

    val binding = DataBindingUtil.inflate<TopicSuggestBinding>(LayoutInflater.from(context), R.layout.view_publish_select_topic, this, true).apply {
        topicList.adapter = adapter
        topicList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter.onItemClick = { onTopicItemClick?.invoke(it) }

        rootLayout.setOnClickListener { addTopicBtnClick?.invoke() }

        cardLayout.setOnClickListener { addTopicBtnClick?.invoke() }

        iconView.setOnClickListener { onTopicDeleted?.invoke() }
    }

    fun updateSuggestedTopics(topics: List<TopicInfo>?) {
        binding.setSuggestTopicList(topics)
        binding.executePendingBindings()

        // 更新展示的 topic 列表
        if (!topics.isNullOrEmpty()) {
            // A null or empty list leaves the previous suggestions in the adapter untouched.
            adapter.topics.run {
                clear()
                addAll(topics)
            }
            adapter.notifyDataSetChanged()
        }
    }

    class TopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var addTopicClick: (() -> Unit)? = null

        val topics = arrayListOf<TopicInfo>()

        var onItemClick: ((TopicInfo) -> Unit)? = null

        val topicViewType = 1


        override fun getItemViewType(position: Int): Int {
            // Position 0 is always the header, and every topic sits one position later.
            return if (position == 0) 0 else topicViewType
        }

        /**
         * One extra cell for the header, so an empty topic list still shows one cell.
         */
        override fun getItemCount() = topics.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<TopicNameBinding>(LayoutInflater.from(parent.context), R.layout.item_suggest_publish_topic_item_view, parent, false)

            return if (viewType == topicViewType) {
                TopicViewHolder(binding)
            } else {
                HeaderViewHolder(FrameLayout(parent.context))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0 || holder !is TopicViewHolder) {
                holder.itemView.setOnClickListener { addTopicClick?.invoke() }
                return
            }

            val data = topics[position - 1]
            val size = topics.size

            holder.binding.run {
                setTopic(data)
                executePendingBindings()
                val params = holder.itemView.layoutParams

                if (params is ViewGroup.MarginLayoutParams)
                    // Only the last topic gets a 52 dp right margin: with 3 topics at positions 1
                    // to 3, position 3 equals size.
                    params.setMargins(UiUtils.dpToPx(6), 0, if(holder.bindingAdapterPosition == size) UiUtils.dpToPx(52) else UiUtils.dpToPx(0), 0)

                // The captured data keeps the topic bound here, not whatever sits at this position
                // at click time.
                holder.itemView.setOnClickListener { onItemClick?.invoke(data) }
            }
        }
    }

    class TopicViewHolder(val binding: TopicNameBinding) : RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(layout: FrameLayout) : RecyclerView.ViewHolder(View.inflate(layout.context, R.layout.item_suggest_publish_topic_header_view_layout, null)) {
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(60))
        }
    }
}
