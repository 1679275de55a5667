package com.normelix.gartalor.local.feed

import app.feed.EmptyHeadItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

/**
 * Feed list that forwards its cumulative scroll offset to stateListener. Its page selections came
 * from a listener field of the refresh layout that the served SmartRefreshLayout does not have
 * (g1, of a class in no file), so that forwarding is dropped.
 */
class FeedHeadFooterListView(context: Context, attrs: AttributeSet?) :
        FeedHeadFooterBaseListView(context, attrs) {

    /**
     * Running sum of dy and never reset. Scrolling down 30 and then up 10 gives 20.
     */
    var scrollOffset = 0

    override fun onAttributesRead() {
        inflate(context, R.layout.view_feed_head_list, this)
    }

    override fun onViewsInitialized() {
        list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrollOffset += dy

                stateListener?.onOffsetChanged(scrollOffset.toFloat())
            }
        })
    }

    fun setFooterStyle(style: Int) {
        mPresenter?.layoutType = style
    }

    fun addHeaderView(view: View, lp: ViewGroup.MarginLayoutParams) {
        mPresenter?.let { presenter ->
            val item = EmptyHeadItem(AttachViewToGroupAction(view as ConstraintLayout, lp))
            val adapter = presenter.adapter
            val id = item.id
            val keyedItems = adapter.keyedItems
            // 同一个 id 的头部只添加一次
            if (!keyedItems.isKeyPresent(id)) {
                // Appended after all existing items. Recording the id makes a second call with the
                // same header a no-op. Without a presenter nothing is added.
                adapter.addItem(keyedItems.keys.size, item)
                keyedItems.putIfAbsent(id, item)
            }
        }
    }
}
