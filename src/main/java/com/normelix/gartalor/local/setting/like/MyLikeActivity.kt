package com.normelix.gartalor.local.setting.like

import android.annotation.SuppressLint
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.anim3.LikeAnimationManager
import feed.share.FeedBaseActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import app.binding3.FeedHeadFooterBinding
import androidx.viewbinding.ViewBinding
import like.LikeListState
import like.LikeListViewModel
import like.LikeLoadMoreListener
import like.LikeLoadNetErrorAction
import like.LikeRefreshListener
import like.LikeRefreshSuccess
import analytics.Analytics

class MyLikeActivity : FeedBaseActivity<FeedHeadFooterBinding>() {

    private val presenter = LikeListState(this)
    private var viewModel: LikeListViewModel? = null

    /**
     * Checks the tool bar and then the list. The first one missing is named in the exception. The
     * root must be a LinearLayoutCompat.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_my_like_layout, null, false)
        // id of the view that is checked, reported when it is missing
        var id = R.id.common_tool_bar_view
        val bar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (bar != null) {
            id = R.id.like_list_view
            val listView = c1_2.F(R.id.like_list_view, view) as FeedHeadFooterListView?
            if (listView != null) {
                val compat = view as LinearLayoutCompat
                return FeedHeadFooterBinding(compat, bar, listView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        Analytics.trackPage(getString(R.string.my_like) /*page_name*/)
        intent.getIntExtra("num", defaultCode)

        // Bound to this activity's scope, so the same instance is returned after a configuration
        // change.
        viewModel  = ViewModelProvider(this).get(LikeListViewModel::class.java)

        viewBinding.toolBar.setTitleRes(R.string.my_like)
        val binding = viewBinding
        val model = viewModel!!
        // The presenter needs the binding, model and list assigned before refresh, because the
        // handlers passed there take the presenter.
        presenter.viewBinding = binding
        presenter.viewModel = model
        presenter.collectView = binding.likeListView
        presenter.collectView?.setTextNothing(
            presenter.activity.resources.getString(R.string.str_filter_delete_data_for_you)
        )
        presenter.collectView?.setFooterStyle(1)

        presenter.viewModel.refresh(LikeLoadNetErrorAction(presenter), LikeRefreshSuccess(presenter),true)

        // Pull-to-refresh and load-more are attached only after the first refresh has been
        // started.
        presenter.viewBinding.likeListView.refreshListener = LikeRefreshListener(presenter)
        presenter.viewBinding.likeListView.loadMoreListener = LikeLoadMoreListener(presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.collectView?.release()
        // Shared reference to a view, cleared so it does not outlive this screen.
        LikeAnimationManager.likeView = null
    }

    companion object {
        const val defaultCode = 0
    }
}
