/*
 * Shows the user's own comments as a paged list. SimpleListActivity drives loading through
 * MyCommentPagingLoader, and each row is a MyCommentViewHolder that shares that loader. The
 * toolbar title follows the loader's totalCount.
 */
package com.normelix.gartalor.local.setting.mycomment

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding3.FooterRecyclerBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import app.mycomment.MyCommentPagingLoader
import app.mycomment.MyCommentViewHolder
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity

class MyCommentListActivity : SimpleListActivity<FeedCommentDetail>() {
    override fun createViewModel(): ListItemBinder<FeedCommentDetail> {
        // ViewModelProvider keeps one loader per activity scope, so it survives configuration
        // changes. createItemHolder and appendItems cast viewModel back to this type, so it must
        // stay a MyCommentPagingLoader.
        return ViewModelProvider(this).get(MyCommentPagingLoader::class.java)
    }

    override fun createItemHolder(parent: ViewGroup, itemCount: Int): ItemHolder<FeedCommentDetail> {
        val viewModel = this.viewModel as MyCommentPagingLoader
        val view = View.inflate(parent.context, R.layout.item_my_comment_list, null)
        return MyCommentViewHolder(viewModel, view)
    }

    override fun showEmptyState() {
        super.showEmptyState()
        setTitle2("我的评论")
    }

    override fun appendItems(items: List<FeedCommentDetail>?, isHeadFlush: Boolean) {
        super.appendItems(items, isHeadFlush)
        val viewModel = viewModel as MyCommentPagingLoader
        // A count above zero goes in brackets, so totalCount 12 gives the title with "(12)". Zero
        // or below falls back to the bare title, the same one showEmptyState and onViewReady set.
        if (viewModel.totalCount > 0) {
            setTitle2("我的评论(${viewModel.totalCount})")
        } else {
            setTitle2("我的评论")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackPage("我的评论")
        val viewBinding = viewBinding as FooterRecyclerBinding
        viewBinding.emptyView.customEmptyText = getString(R.string.str_no_data_for_now)
    }

    override fun onViewReady() {
        setTitle2("我的评论")
    }
}
