/*
 * Shows a horizontal strip of topic chips with an add button, and swaps them for a single
 * selected-topic chip once a topic is picked. A tap on a list chip, or a call to
 * setSelectedTopicWithoutAnimation, goes through showSelectedTopic. That method hides the strip,
 * reports the topic and shrinks this view's own height. Closing the selected chip brings the strip
 * back and grows the height again. Both animators write this view's layoutParams, so the view must
 * already be attached to a parent when they run.
 */
package com.normelix.gartalor.local.publish.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo

class PublishTopicView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the topic list; setSelectedTopicWithoutAnimation changes its topics directly.
     */
    private val adapter = PublishTopicAdapter()
    val topicList: RecyclerView
    val addTopicView: PublishTopicItemView
    val selectedTopicView: PublishTopicItemView
    val addLine: View
    val listMask: View
    /**
     * Serves as the expanded height of the whole view, not as a width: both animators move the
     * height between collapsedHeight (40 dp) and this 99 dp value.
     */
    val topicItemWidth = UiUtils.dpToPx(99)
    val collapsedHeight = UiUtils.dpToPx(40)
    /**
     * Becomes true after the first topic is added by setSelectedTopicWithoutAnimation; from then
     * on, each newly added topic replaces the one at index 0 instead of growing the list.
     */
    private var hasSelection = false
    /**
     * Last topic passed to showSelectedTopic; closing the selected chip does not clear it.
     */
    var selectedTopicDetail: TopicInfo? = null
        private set

    var onAddTopicBtnClick: (() -> Unit)? = null
    var onTopicDeleted: (() -> Unit)? = null
    var onTopicSelected: ((TopicInfo) -> Unit)? = null
    var onTopicItemClick: ((TopicInfo) -> Unit)? = null

    var fadeAnimator: ValueAnimator? = null
    private var selectAnimator: ValueAnimator? = null

    init {
        View.inflate(context, R.layout.view_publish_topic, this)
        topicList = findViewById(R.id.list_topic)
        topicList.adapter = adapter
        topicList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addTopicView = findViewById(R.id.view_topic_add)
        addTopicView.setIcon(R.drawable.ic_topic_add)
        addTopicView.setOnClickListener {
            onAddTopicBtnClick?.invoke()
        }
        selectedTopicView = findViewById(R.id.topic_selected_view)
        selectedTopicView.closeIcon.visibility = View.VISIBLE
        addLine = findViewById(R.id.line_topic_add)
        listMask = findViewById(R.id.image_topic_list_mask)
        // Closing the selected chip undoes showSelectedTopic: the strip comes back, and
        // fadeAnimator fades it in from alpha 0 while the height grows back.
        selectedTopicView.onCloseClick = {
            addTopicView.visibility = View.VISIBLE
            topicList.visibility = View.VISIBLE
            addLine.visibility = View.VISIBLE
            listMask.visibility = View.VISIBLE
            selectedTopicView.visibility = View.GONE
            onTopicDeleted?.invoke()
            fadeAnimator?.start()
        }
        selectedTopicView.setOnClickListener {
            selectedTopicDetail?.let { topic -> onTopicItemClick?.invoke(topic) }
        }
        // A tap on a list chip selects that topic with the shrink animation.
        adapter.onItemClick = { topic ->
            showSelectedTopic(topic, true)
        }

        fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                addTopicView.alpha = value
                listMask.alpha = value
                topicList.alpha = value
                // Grow back from the collapsed height to the full height
                layoutParams.height = collapsedHeight + ((topicItemWidth - collapsedHeight) * value).toInt()
                // Changing layoutParams.height in place does not trigger a layout by itself, so
                // each frame requests one.
                requestLayout()
            }
            duration = 200
        }
        selectAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                // remain runs from 1 to 0, so at value 0.25 the height is collapsedHeight plus
                // three quarters of the 59 dp gap, and at the end it is exactly collapsedHeight.
                val remain = 1 - value

                // Shrink from the full height to the collapsed height
                layoutParams.height = collapsedHeight + ((topicItemWidth - collapsedHeight) * remain).toInt()
                requestLayout()
            }

            duration = 200
        }
    }

    /**
     * Switches to the selected-chip state and calls onTopicSelected before any animation starts.
     * With animate false, the height jumps straight to collapsedHeight.
     */
    fun showSelectedTopic(topic: TopicInfo, animate: Boolean) {
        selectedTopicDetail = topic
        selectedTopicView.setData(topic)
        addTopicView.visibility = View.GONE
        topicList.visibility = View.GONE
        addLine.visibility = View.GONE
        listMask.visibility = View.GONE
        selectedTopicView.visibility = View.VISIBLE
        onTopicSelected?.invoke(topic)
        if (animate) {
            selectAnimator?.start()
        } else {
            layoutParams.height = collapsedHeight
        }
    }

    /**
     * Selects info without animation and makes sure it is in the list; null input or a blank id is
     * ignored. Example with [A, B, C]: adding D gives [D, A, B, C]; adding E next removes D (index
     * 0, size 4 ≥ 3) and gives [E, A, B, C]. A topic whose id is already listed is only selected,
     * not added again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedTopicWithoutAnimation(info: TopicInfo?) {
        if (info == null) {
            return
        }
        val id = info.topicId
        if (id.isBlank()) {
            return
        }
        val alreadyIn = adapter.topics.any { id == it.topicId }
        if (!alreadyIn) {
            if (hasSelection && adapter.topics.size >= 3) {
                adapter.topics.removeAt(0)
            }
            hasSelection = true
            adapter.topics.add(0, info)
            // Rebinding every item makes the 0 dp and 12 dp left margins follow the shifted
            // positions.
            adapter.notifyDataSetChanged()
        }
        showSelectedTopic(info, false)
    }

    private class TopicItemViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view) {
        val topicItemView: PublishTopicItemView = itemView.findViewById(R.id.topic_item)
    }

    class PublishTopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val topics = ArrayList<TopicInfo>()
        var onItemClick: ((TopicInfo) -> Unit)? = null

        override fun getItemCount() = topics.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates TopicItemViewHolder.
            val vh = holder as TopicItemViewHolder
            val data = topics[position]
            vh.topicItemView.apply {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    // Only the first chip sits flush left; every later chip gets a 12 dp gap.
                    val marginLeft = if (vh.bindingAdapterPosition == 0) 0 else UiUtils.dpToPx(12)
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(marginLeft, 0, 0, 0)
                }
                setData(data)
                // The highlight comes from the data's own isSelected flag, not from
                // selectedTopicDetail.
                isSelected = data.isSelected
                // The listener is set again on each bind, so a recycled view reports its current
                // topic.
                setOnClickListener { _ ->
                    onItemClick?.invoke(data)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Each item is a FrameLayout wrapping a 26 dp tall chip; the chip's id topic_item lets
            // TopicItemViewHolder find it.
            return TopicItemViewHolder(FrameLayout(parent.context).apply {
                addView(PublishTopicItemView(parent.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(26)
                    )
                    id = R.id.topic_item
                })
            })
        }
    }
}
