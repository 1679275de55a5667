/*
 * Runs a feed screen drawn edge to edge. onCreate makes the status bar transparent and registers
 * for EventBus. init lays the list and toolbar out below the status bar, then hands the binding,
 * FeedListViewModel, list and a hidden SisterHelpHeaderView to SisterHelpPresenter, which loads
 * feeds and serves the refresh and load-more callbacks. Publish state events rebind the publish
 * button or trigger a reload. onPause and onResume report item visibility, and onDestroy
 * unregisters from EventBus and cancels the header's scheduled tasks.
 */
package com.normelix.gartalor.local.sister

import analytics.Analytics
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import feed.share.FeedBaseActivity
import app.binding3.FeedFooterBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.feed.CustomLottieHeader
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import app.dimen.UiUtils
import app.ui2.DisplayUtils
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.handler.TaskScheduler
import app.sister.FeedListViewModel
import app.sister.LoadMoreCallback
import app.sister.PublishClickListener
import app.sister.RefreshCallback
import app.sister.SisterHelpPresenter
import androidx.core.view.updatePadding

class LocalSisterHelpEachOtherActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    var viewModel: FeedListViewModel? = null

    val presenter = SisterHelpPresenter(this)

    override fun init() {
        viewModel = ViewModelProvider(this)[FeedListViewModel::class.java]
        // The window draws under the status bar (see onCreate), so the list is pushed down by the
        // 44dp toolbar plus the status bar. With dpToPx(44) at 132px and a 72px status bar, the
        // top margin is 204px.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        ((viewBinding as FeedFooterBinding).feedList.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            UiUtils.dpToPx(44) + statusBarHeight
        val viewBinding = viewBinding as FeedFooterBinding
        val viewModel = viewModel!!
        presenter.viewBinding = viewBinding
        presenter.viewModel = viewModel
        presenter.listView = viewBinding.feedList
        val root = viewBinding.root
        val context = root.context
        val statusBarHeight2 = DisplayUtils.getStatusBarHeight(root.context)
        val topView = viewBinding.bottomDivider
        // This view is only resized when its params are MarginLayoutParams. Its height then
        // matches the list's top margin, covering the same toolbar-plus-status-bar band, while the
        // toolbar itself is padded by the status bar height.
        if (topView.layoutParams is ViewGroup.MarginLayoutParams) {
            (topView.layoutParams as ViewGroup.MarginLayoutParams).height =
                UiUtils.dpToPx(44) + statusBarHeight2
        }
        val toolBar = viewBinding.toolBar
        toolBar.updatePadding(top = statusBarHeight2)
        toolBar.setTitle("姐妹互助")
        // The title is set but drawn in a transparent color, so it is present without being
        // visible.
        toolBar.setTitleColor(Color.TRANSPARENT)
        val headerView = SisterHelpHeaderView(context)
        presenter.headerView = headerView
        // The header starts hidden, and VdsAgent is told of the same visibility change.
        headerView.visibility = View.GONE
        VdsAgent.onSetViewVisibility(headerView, View.GONE)
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        presenter.listView?.addHeaderView(presenter.headerView!!, lp)
        // Loading state, exposure reporting (used by reportItemsVisible and reportItemsHidden),
        // the Lottie refresh header and the state listener are all set before the first loadFeeds.
        presenter.listView?.setLoadingState(true)
        presenter.listView?.itemExposeEnable = true
        val lottieHeader = CustomLottieHeader(context)
        presenter.listView?.setRefreshHeader(lottieHeader)
        presenter.listView?.stateListener = presenter
        presenter.listView?.setTextNothing(
            presenter.activity.resources.getString(R.string.str_end_list)
        )
        // First feed load with starting values; later reloads pass presenter.lastFeedId and
        // createTime instead.
        presenter.loadFeeds("", 0L, "", false)
        val refreshCallback = RefreshCallback(presenter)
        presenter.viewBinding.feedList.onRefresh = refreshCallback
        val loadMoreCallback = LoadMoreCallback(presenter)
        presenter.viewBinding.feedList.onLoadMore = loadMoreCallback
        // The publish button starts bound with isPublishing false until an
        // OnPublishStateChangedEvent says otherwise.
        bindPublishClick(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags change before super.onCreate. The translucent-status flag is gone and
        // the fullscreen, stable and light-status-bar flags are set by the time the base class
        // runs.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        // This is matched by unregister in onDestroy; without it, onPublishMomentPostSuccess is
        // never called.
        EventBus.getDefault().register(this)
        Analytics.trackPage("姐妹互助页")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.listView?.release()
        presenter.headerView?.let {
            // Cancels the tasks scheduled under these names, only when a header was created.
            TaskScheduler.cancel("startAutoScroll")
            TaskScheduler.cancel("updateLayout")
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.listView?.reportItemsHidden()
    }

    /**
     * Runs on the main thread. State 1 binds the publish click with isPublishing true and state 0
     * with false. State 3 reloads from the presenter's lastFeedId and createTime, passing postId,
     * or "" when publishResult or postId is null. Other states do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {
        if (event.state == 1) {
            bindPublishClick(true)
        }
        if (event.state == 0) {
            bindPublishClick(false)
        }
        if (event.state == 3) {
            val feedId = event.publishResult?.postId ?: ""
            presenter.loadFeeds(presenter.lastFeedId, presenter.createTime, feedId, true)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.listView?.reportItemsVisible()
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_sister_help_each_other, null, false)
        // id is moved to each view's id just before that view is checked, so the exception names
        // the first required view that came back null.
        var id = R.id.common_tool_bar_view
        val toolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (toolBar != null) {
            id = R.id.header_iv
            val headerImage = c1_2.F(R.id.header_iv, view) as AppCompatImageView?
            if (headerImage != null) {
                id = R.id.iv_publish
                if ((c1_2.F(R.id.iv_publish, view) as TextView?) != null) {
                    id = R.id.list_cover
                    val listCover: View? = c1_2.F(R.id.list_cover, view)
                    if (listCover != null) {
                        id = R.id.sister_list_view
                        val listView = c1_2.F(R.id.sister_list_view, view) as FeedHeadFooterListView?
                        if (listView != null) {
                            id = R.id.top
                            val top: View? = c1_2.F(R.id.top, view)
                            if (top != null) {
                                return FeedFooterBinding(
                                    view as ConstraintLayout,
                                    toolBar,
                                    headerImage,
                                    listCover,
                                    listView,
                                    top
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each call replaces the previous listener on iv_publish with a new PublishClickListener
     * carrying the given flag.
     */
    fun bindPublishClick(isPublishing: Boolean) {
        findViewById<View>(R.id.iv_publish).setOnClickListener(
            PublishClickListener(isPublishing, this)
        )
    }

    companion object {
        const val initialState = 0
    }
}
