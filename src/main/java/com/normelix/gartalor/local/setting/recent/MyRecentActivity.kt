/*
 * Builds the recent-items feed screen. createViewBinding checks the inflated layout for its
 * toolbar and list. init fills MyRecentPresenter with the binding, MyRecentListViewModel, the list
 * view and a MyRecentHeaderView, then starts the first load. Initial, refresh and load-more
 * results all pass through handler objects that hold the presenter, so the presenter is the state
 * the whole screen shares. onDestroy releases the list and clears the like-animation view.
 */
package com.normelix.gartalor.local.setting.recent

import analytics.Analytics
import app.anim3.LikeAnimationManager
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import feed.share.FeedBaseActivity
import androidx.viewbinding.ViewBinding
import app.binding3.FeedListBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import app.torlavel.MyRecentListViewModel
import app.torlavel.MyRecentPresenter
import app.torlavel.RecentInitFailureHandler
import app.torlavel.RecentInitSuccessHandler
import app.torlavel.RecentLoadMoreHandler
import app.torlavel.RecentRefreshHandler

class MyRecentActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    var viewModel: MyRecentListViewModel? = null
    /**
     * Created with the activity itself, but its fields are only filled in init; they must be set
     * before any handler runs.
     */
    val recentController = MyRecentPresenter(this)
    @SuppressLint("SetTextI18n")
    override fun init() {
        val text = getString(R.string.my_recent)
        Analytics.trackPage(text)
        viewModel = ViewModelProvider(this).get(MyRecentListViewModel::class.java)
        (viewBinding as FeedListBinding).toolBar.setTitleRes(R.string.my_recent)
        val viewBinding = viewBinding as FeedListBinding
        val viewModel = viewModel!!
        // The presenter fields are assigned before the header is added and before getRecentList,
        // because the handlers read them back through the presenter.
        recentController.viewBinding = viewBinding
        recentController.viewModel = viewModel
        recentController.listView = viewBinding.listView
        val context = viewBinding.root.context
        recentController.headerView = MyRecentHeaderView(context)
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        recentController.listView?.addHeaderView(recentController.headerView!!, lp)
        recentController.listView?.setTextNothing(
            recentController.activity.resources.getString(R.string.str_end_list)
        )
        recentController.listView?.setFooterStyle(1)
        val successHandler = RecentInitSuccessHandler(recentController)
        // Starts the first load; the result comes back through RecentInitSuccessHandler or
        // RecentInitFailureHandler rather than to this activity.
        recentController.viewModel.getRecentList(
            RecentInitFailureHandler(recentController),
            successHandler,
            true
        )
        val refreshHandler = RecentRefreshHandler(recentController)
        recentController.viewBinding.listView.onRefresh = refreshHandler
        val loadMoreHandler = RecentLoadMoreHandler(recentController)
        recentController.viewBinding.listView.onLoadMore = loadMoreHandler
    }

    override fun onDestroy() {
        super.onDestroy()
        recentController.listView?.release()
        // Clears the shared likeView so it no longer refers to a view of this destroyed activity.
        LikeAnimationManager.likeView = null
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_recent_layout, null, false)
        // id starts at the toolbar and only moves to the list id once the toolbar check passes, so
        // the exception names whichever required view came back null.
        var id = R.id.common_tool_bar_view
        val toolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (toolBar != null) {
            val root = view as LinearLayoutCompat
            val listView = c1_2.F(R.id.recent_list_view, view) as FeedHeadFooterListView?
            if (listView != null) {
                return FeedListBinding(root, toolBar, listView)
            }
            id = R.id.recent_list_view
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
