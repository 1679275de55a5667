/*
 * Shows a followed topic's header and a vertical list of cards built from that topic's feed
 * entries. Construction inflates the layout, and bindViews builds the binding and attaches a
 * single ItemAdapter to the list. If a required view is absent, bindViews throws instead. Each
 * setData call empties that adapter, sets the header's visibility and the title's text and click
 * listener from the detail, then refills the list from feedDataTemplateList. The binding and
 * adapter are created once in init and reused by every later setData call.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.HotDiscussionDetail
import com.normelix.gartalor.local.bean.TopicInfo
import app.binding3.ListSectionBinding
import app.click.MultiActionClickListener
import app.color.DebouncedClickListener
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemAdapter
import app.feed.hotson.HotSonFollowCard
import app.feed.hotson.HotSonQuestionCard

class HotMyFollowCardView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private lateinit var binding: ListSectionBinding

    private var adapter: ItemAdapter? = null

    init {
        bindViews(inflate(context, R.layout.view_hot_my_follow_card, this))
    }

    /**
     * Each lookup result is cast and null-checked in turn. id always holds the identifier last
     * tried, so the thrown message names the first required view that is absent. The binding is
     * built, and the method returns, only when all three views are found.
     */
    private fun bindViews(view: View) {
        val sourceView = view
        var id = R.id.ll_header_container
        val headerView = c1_2.F(id, view) as LinearLayout?
        if (headerView != null) {
            id = R.id.recyclerView
            val recyclerView = c1_2.F(id, view) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.tv_my_follow_title
                val textView = c1_2.F(id, view) as TextView?
                if (textView != null) {
                    binding = ListSectionBinding(sourceView as FrameLayout, headerView, recyclerView, textView)
                    // The layout manager and adapter are attached once, here, so setData only has
                    // to replace the adapter's items.
                    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    adapter = ItemAdapter().also {
                        binding.recyclerView.adapter = it
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(sourceView.resources.getResourceName(id)))
    }

    fun setData(detail: HotDiscussionDetail) {
        // clear cards
        adapter?.run {
            // The size is read before clearing so that the removal notification covers every old
            // row. An empty list notifies a range of zero.
            val size = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, size)
        }
        // header only for the first followed topic
        if (detail.isFirstFollowTopic) {
            binding.container.visibility = View.VISIBLE
        } else {
            binding.container.visibility = View.GONE
        }
        val topicInfo = detail.topicInfo
        // A null topicInfo leaves the title empty. The click listener is replaced on every call,
        // so a click always carries the detail from the latest setData.
        binding.titleView.text = topicInfo?.name
        binding.titleView.setOnClickListener(
            DebouncedClickListener(
                MultiActionClickListener(
                    4,
                    detail,
                    this
                )
            )
        )
        // show follow cards
        adapter?.let {
            val followList = detail.feedDataTemplateList
            // topicInfo goes only to follow cards; question cards are built without it.
            val topicInfo: TopicInfo? = detail.topicInfo
            // The anonymous function is invoked on the spot, so setItems receives the finished
            // model list rather than a function.
            it.setItems(
                fun(): List<BaseItemModel?> {
                    val models = mutableListOf<BaseItemModel?>()
                    // Themes 1 and 2 become follow cards and theme 4 becomes a question card.
                    // Other themes are dropped. The last flag marks the final entry that has one
                    // of these themes, so the last built card is always the one flagged last.
                    val lastIndex = followList?.indexOfLast {
                        when (it.theme) {
                            1, 2, 4 -> true
                            else -> false
                        }
                    } ?: -1
                    // Example: themes [1, 3, 4, 2, 5] give lastIndex 3. Entry 0 becomes a follow
                    // card, entry 2 a question card, and entry 3 a follow card flagged last, while
                    // entries 1 and 4 add nothing. A null list, or one with no matching theme,
                    // yields an empty model list.
                    followList?.forEachIndexed { index, feedDetail ->
                        when (feedDetail.theme) {
                            1, 2 -> {
                                models.add(
                                    HotSonFollowCard(
                                        context,
                                        feedDetail,
                                        index == lastIndex,
                                        topicInfo
                                    )
                                )
                            }
                            4 -> {
                                models.add(
                                    HotSonQuestionCard(
                                        feedDetail,
                                        index == lastIndex
                                    )
                                )
                            }
                        }
                    }
                    return models
                }()
            )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
