package com.normelix.gartalor.local.setting.collect

import android.annotation.SuppressLint
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.anim3.LikeAnimationManager
import feed.share.FeedBaseActivity
import feed.collect.LoadMoreHandler
import feed.collect.MyCollectPresenter
import collect.MyCollectViewModel
import feed.collect.RefreshHandler
import feed.collect.ShowCollectResult
import feed.collect.ShowNetError
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import app.binding3.ToolBarListBinding
import androidx.viewbinding.ViewBinding
import analytics.Analytics

class MyCollectActivity: FeedBaseActivity<ToolBarListBinding>(){

    private val presenter = MyCollectPresenter(this)
    private var viewModel: MyCollectViewModel? = null

    /**
     * Views are checked in the order tool bar, then list. The first one not found is named in the
     * exception. A root that is not a LinearLayoutCompat throws ClassCastException.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_collect_layout, null, false)
        // id of the view that is checked, reported when it is missing
        var id = R.id.common_tool_bar_view
        val bar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (bar != null) {
            id = R.id.like_collect_view
            val listView = c1_2.F(R.id.like_collect_view, view) as FeedHeadFooterListView?
            if (listView != null) {
                val compat = view as LinearLayoutCompat
                return ToolBarListBinding(compat, bar, listView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        Analytics.trackPage("我的收藏" /*page_name*/)
        intent.getIntExtra("num", defaultCode)
        // Scoped to this activity, so the same view model is returned after a configuration
        // change.
        viewModel  = ViewModelProvider(this).get(MyCollectViewModel::class.java)
        viewBinding.toolbar.setTitleRes(R.string.my_collect)
        val binding = viewBinding
        // Cannot be null here, since it was assigned just above.
        val model = viewModel!!
        // The presenter must hold the binding, model and list before refresh below, because its
        // handlers are built on the presenter.
        presenter.viewBinding = binding
        presenter.viewModel = model
        presenter.collectView = binding.likeCollectView
        presenter.collectView?.setTextNothing(
            presenter.activity.resources.getString(R.string.str_filter_delete_data_for_you)
        )
        presenter.collectView?.setFooterStyle(1)
        presenter.viewModel.refresh(ShowNetError(presenter), ShowCollectResult(presenter), true)
        presenter.viewBinding.likeCollectView.refreshListener = RefreshHandler(presenter)
        presenter.viewBinding.likeCollectView.loadMoreListener = LoadMoreHandler(presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.collectView?.release()
        // A shared reference, cleared here so it does not keep a view from this screen after
        // destroy.
        LikeAnimationManager.likeView = null
    }

    companion object {
        const val defaultCode = 0
    }
}
