/*
 * Shows a poll's detail as a custom FrameLayout. setData passes the content to setContent, which
 * fills the title, description, option rows, bottom bar and topic tag, then sets the location
 * text. renderOptions rebuilds every option row from scratch. Until the content has a selected
 * option, rows show plain text; after that they show results with percentages and progress bars.
 * The row closure handed to PollOptionClickListener mutates the shared content object in place,
 * posts two EventBus events and re-renders the rows with animation.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.HotDiscussionActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.feed.item.view.FeedDetailPollOptionItemVIew
import com.normelix.gartalor.local.feed.item.view.PollFeedItemBottomView
import com.normelix.gartalor.local.publish.view.PublishTopicItemView
import app.login.UserSession
import lib.app.main.module.feed.detail.view.MoreStatementClickListener
import feed.detail.FeedDetailView
import lib.app.main.module.feed.detail.view.TopicClickListener
import lib.app.main.module.feed.detail.vote.PollVoteViewModel
import lib.app.main.module.feed.item.option.PollOptionClickListener
import lib.app.main.module.feed.item.option.PollOptionProgressRunnable
import lib.app.main.module.poll.PollPercentUtils
import app.dimen.UiUtils
import app.color.ColorUtils
import org.greenrobot.eventbus.EventBus

class PollFeedDetailMultipleChoiceView(context: Context) : FrameLayout(context), FeedDetailView {

    private lateinit var topicItem: PublishTopicItemView
    private lateinit var itemContain: LinearLayoutCompat
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var location: TextView
    private lateinit var bottom: PollFeedItemBottomView
    private lateinit var moreStatementView: TextView
    /**
     * Passed unchanged to each option's PollOptionClickListener.
     */
    var listPosition = -1
    var voteViewModel: PollVoteViewModel? = null
    var from = ""
    override var onClickListener: (() -> Unit)? = null
    override var gestureDetectorDoing = false
    companion object{
        /**
         * Compared with the loop index so only the first option row skips the top margin.
         */
        const val ZERO_CONSTANT = 0
    }

    /**
     * The layout must be inflated before the findViewById calls, because every lateinit field is
     * assigned here and read later without checks.
     */
    init {
        inflate(context, R.layout.view_home_feed_detail_poll_multiple_choice, this)
        topicItem = findViewById(R.id.view_topic)
        titleView = findViewById(R.id.title)
        descView = findViewById(R.id.sub_title)
        bottom = findViewById(R.id.bottom)
        location = findViewById(R.id.location)
        itemContain = findViewById(R.id.item_contain)
        moreStatementView = findViewById(R.id.more_statement)
        moreStatementView.setOnClickListener(MoreStatementClickListener(this))
    }

    /**
     * The bottom bar is refreshed on every call, while the topic row is shown only when a topic
     * tag exists, so a reused view never keeps an old tag.
     */
    private fun setBottomContent(feedPoll: FeedDetailContentData) {
        bottom.setData(feedPoll)
        val topicTag = feedPoll.topicTag
        if (topicTag != null) {
            topicItem.visibility = View.VISIBLE
            topicItem.setData(topicTag)
            topicItem.setOnClickListener(TopicClickListener(this, topicTag.topicId))
        } else {
            topicItem.visibility = View.GONE
        }
    }

    private fun setContent(content: FeedDetailContentData?) {
        val feedPoll = content
        if (feedPoll != null) {
            titleView.text = feedPoll.title
            // Both a null description and an empty one hide the description view instead of
            // leaving a blank gap.
            if (feedPoll.content.isNullOrEmpty()) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = feedPoll.content
            }
            renderOptions(feedPoll)
            setBottomContent(feedPoll)
        }

    }

    /**
     * Removes all existing rows first, so calling it again after a vote replaces the rows instead
     * of appending duplicates.
     */
    fun renderOptions(contentData: FeedDetailContentData, animate: Boolean = false) {
        val itemHeight = UiUtils.dpToPx(44)
        val margin = UiUtils.dpToPx(10)
        val statistics = arrayListOf<Int>()
        itemContain.removeAllViews()
        var total = 0
        // The first pass sums the vote counts and records them in option order, so each position
        // in statistics matches the index used below. For example, counts 3 and 1 give a total of
        // 4 and the list [3, 1].
        contentData.options?.forEach {
            total += it.num
            statistics.add(it.num)
        }
        contentData.options?.forEachIndexed { index, it ->
            val view = FeedDetailPollOptionItemVIew(context)
            val statisticsArray = statistics.toTypedArray()
            val voted = it.voted == 1
            // A non-null selection puts every row into result mode at once, not just the voted
            // one.
            if (contentData.selected != null) {
                // Already voted: show the result with percentage and progress
                view.setSelectedState(false)
                view.binding.optionBackground.setBackgroundColor(ColorUtils.parseColorOrDefault(Color.WHITE, it.normalColor))
                view.binding.progressBar.setBackgroundColor(ColorUtils.parseColorOrDefault(Color.GRAY, it.highlightColor))
                view.binding.votedIcon.visibility = if (voted) View.VISIBLE else View.GONE
                view.binding.resultText.text = it.text
                // The value from PollPercentUtils is truncated to a whole number before it is
                // shown.
                val percent = PollPercentUtils.percent(statisticsArray, total, index, 0).toInt()
                view.binding.percentText.text = "$percent%"
                // The progress runnable is posted to the row, so it runs on a later pass of the
                // message loop, after the row has been added to the container.
                view.binding.selectedContain.post(PollOptionProgressRunnable(view, percent, animate))
            } else {
                view.setSelectedState(true)
                view.binding.optionBackground.setBackgroundColor(Color.parseColor("#F2EEE4"))
                view.binding.normalContent.text = it.text
            }
            val lp = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, itemHeight)
            // Only rows after the first get the 10dp top margin, so the spacing falls between rows
            // and not above the list.
            if (index != ZERO_CONSTANT) lp.topMargin = margin
            itemContain.addView(view, lp)
            // Applies the vote locally, notifies listeners and redraws the options
            val click = {
                if (voteViewModel != null) {
                    // These updates happen only when voteViewModel is set. Without it, the events
                    // are still posted and the rows redrawn with unchanged counts.
                    it.num++
                    it.voted = 1
                    contentData.selected = it
                    contentData.joinCount++
                    contentData.desc = "${contentData.joinCount.toString()}人已参与"
                    // Builds a new list holding the existing avatars plus the current user's
                    // avatar, then assigns it back in place of the old list.
                    val avatars = arrayListOf<String>()
                    contentData.avatars?.let { it1 ->
                        avatars.addAll(it1)
                    }
                    avatars.add(UserSession.getProfileAvatar())
                    contentData.avatars = avatars
                }
                EventBus.getDefault().post(FeedDetailUpdateEvent(-1, FeedActionData().apply {
                    // The event carries the same mutated content object, so subscribers see the
                    // new counts, selection and avatars.
                    feedId = contentData.id
                    feedDetail = contentData
                }))
                EventBus.getDefault().post(HotDiscussionActionData().apply {
                    feedDetail = contentData
                })
                bottom.setData(contentData)
                renderOptions(contentData, true)
            }
            // The listener gets the option's own index field, not the loop position.
            view.setOnClickListener(
                PollOptionClickListener(
                    view,
                    contentData,
                    it.index,
                    click,
                    listPosition
                )
            )
        }
    }

    /**
     * The location text is set apart from setContent, so it is updated even when contentData is
     * null and the rest of the view keeps its old content.
     */
    override fun setData(data: FeedDetailSource) {
        setContent(data.contentData)
        location.text = data.ipDesc
    }
}
