/*
 * Shows a feed item's comments in a load-more list under an app bar header, with an empty-state
 * view. Callers append pages with appendComments, swap single rows with replaceComment, or clear
 * the list into the empty state. The adapter's item list is changed in place. Reaching the end of
 * the list hands off to CommentLoadMoreListener, which is given this view.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.view.HerEmptyView
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView

import app.videocomment.CommentListAdapter
import app.videocomment.CommentLoadMoreListener

class FeedCommentListView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val headView: FrameLayout
    val appBarLayout: AppBarLayout
    val emptyView: HerEmptyView
    val recyclerView: LoadMoreRecyclerView
    val commentListAdapter: CommentListAdapter

    /**
     * Last page number passed to appendComments; page 0 is the first page.
     */
    var pageIndex = 0
    var commentData: List<FeedCommentList>? = null

    var loadMoreEnabled = true

    init {
        // Index 0 of the FeedCommentListView styleable sets loadMoreEnabled and defaults to true
        // when the attribute is absent. The array is recycled right after it is read.
        val a = context.obtainStyledAttributes(
            attributeSet, R.styleable.FeedCommentListView,
            DEFAULT_INDEX,
            DEFAULT_INDEX
        )
        loadMoreEnabled = a.getBoolean(0, true)
        a.recycle()

        View.inflate(context, R.layout.view_feed_detail_comment_list, this)

        // Lets children draw outside this view's padding and bounds.
        clipToPadding = false
        clipChildren = false

        headView = findViewById(R.id.head)
        appBarLayout = findViewById(R.id.app_bar)
        emptyView = findViewById(R.id.empty_view)
        // The adapter is built after the attribute is read, because it takes the load-more flag
        // when it is constructed.
        commentListAdapter = CommentListAdapter(loadMoreEnabled)
        recyclerView = findViewById(R.id.comment_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        recyclerView.adapter = commentListAdapter

        var param = headView.layoutParams as AppBarLayout.LayoutParams

        recyclerView.setOnLoadMoreListener(CommentLoadMoreListener(this))
    }

    /**
     * Example: appendComments(0, three comments) adds those three and then one end marker, four
     * items in all. appendComments(1, empty list) only records the page and leaves the items
     * untouched.
     */
    fun appendComments(p: Int, comments: List<FeedCommentList>) {
        this.pageIndex = p
        if (comments.isNotEmpty()) {
            commentListAdapter.items.addAll(comments)
            commentListAdapter.notifyDataSetChanged()
        }
        // Page 0 appends the end-of-list marker item
        if (pageIndex == DEFAULT_INDEX) {
            commentListAdapter.items.add(FeedCommentList().apply { isEndView = true })
            commentListAdapter.notifyDataSetChanged()
        }
    }

    fun replaceComment(position: Int, comment: FeedCommentList) {
        // Out-of-range positions are ignored silently.
        if (DEFAULT_INDEX <= position && position < commentListAdapter.items.size) {
            commentListAdapter.items[position] = comment
            commentListAdapter.notifyItemChanged(position)
        }
    }

    fun showEmptyState() {
        // Clears the list before showing the empty view and its prompt text.
        commentListAdapter.setComments(null)
        emptyView.showEmpty()
        emptyView.setEmptyText("来发出第一条评论吧")
    }
}
