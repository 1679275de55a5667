/*
 * Shows a header above a horizontally scrolling row of cards, one for each entry in a discussion's
 * sisterDiscussTopics. Construction inflates the layout, checks the required views, and builds the
 * binding from the header and the list. It also attaches a horizontal layout manager and a single
 * ItemAdapter. Each setData call clears that adapter, refills it, and re-installs the header's
 * click listener.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.HotDiscussionDetail
import app.binding3.HotDiscussionBinding
import app.color.DebouncedClickListener
import app.feed.hotson.HotSonSisterCard
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemAdapter

class TordeVioCardView constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {
    private lateinit var binding: HotDiscussionBinding

    private var adapter: ItemAdapter? = null

    init {
        bindViews(inflate(context, R.layout.view_hot_sister, this))
    }

    /**
     * iv_right and tv_header_title are checked only for presence and are not kept. id tracks the
     * last lookup, so the thrown message names the first missing view.
     */
    private fun bindViews(view: View) {
        val sourceView = view
        var id = R.id.iv_right
        if ((c1_2.F(id, view) as ImageView?) != null) {
            id = R.id.ll_header
            val compatView = c1_2.F(id, view) as LinearLayoutCompat?
            if (compatView != null) {
                id = R.id.recyclerView
                // The list view must be a HorizontalScrollRecyclerView; a view of any other type
                // makes this cast throw a ClassCastException.
                val recyclerView = c1_2.F(id, view) as HorizontalScrollRecyclerView?
                if (recyclerView != null) {
                    id = R.id.tv_header_title
                    if ((c1_2.F(id, view) as TextView?) != null) {
                        binding =
                            HotDiscussionBinding(sourceView as LinearLayoutCompat, compatView, recyclerView)
                        recyclerView.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        adapter = ItemAdapter().also {
                            binding.hotList.adapter = it
                        }
                        return
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(sourceView.resources.getResourceName(id))
        )
    }

    fun setData(detail: HotDiscussionDetail) {
        // clear cards
        adapter?.run {
            // The size is captured before clearing so the removal notification covers every old
            // card; an empty adapter notifies a range of zero.
            val size = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, size)
        }
        // show sister topic cards
        adapter?.let {
            val dataList = detail.sisterDiscussTopics
            // The function literal runs immediately, and only the list it returns reaches
            // setItems.
            it.setItems(
                fun(): MutableList<BaseItemModel?> {
                    val models = mutableListOf<BaseItemModel?>()
                    // Each card receives its position in the topic list, starting at 0. A null
                    // topic list produces no cards and leaves the row empty.
                    dataList?.forEachIndexed { index, bean ->
                        models.add(HotSonSisterCard(context, bean, index))
                    }
                    return models
                }()
            )
        }
        // header click
        binding.tabLayout.setOnClickListener(
            DebouncedClickListener(
                DispatchingClickListener(
                    13,
                    this
                )
            )
        )
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
