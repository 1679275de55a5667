/*
 * Shows the topic list with pull-to-refresh and paging, and a search box whose results appear in a
 * second list. Pages come from TopicListViewModel.loadTopics through callbacks. These callbacks
 * fill topicList, switch the empty view and set hasMore, which gates load-more. Search paging goes
 * through searchTopics with searchKeyword. onTopicSelected handles a picked topic: it either opens
 * NewTopicFeedListActivity or returns the topic as a result, depending on the jumpTopicDetailPage
 * extra. After the first resume, each resume checks the on-screen rows and logs exposure events
 * for them.
 */
package com.normelix.gartalor.local.topic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.share.FeedBaseActivity
import app.binding3.TopicSearchBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.view.CommonLoadingDialog
import com.normelix.gartalor.view.HerEmptyView
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.core.content.ContextCompat
import analytics.Analytics
import app.topic.SearchTextWatcher2
import app.topic.TopicItemClickListener
import app.topic.TopicItemSelectListener
import app.topic.TopicListAdapter
import app.topic.TopicListLoadCallback
import app.topic.TopicListStopRefresh
import app.topic.TopicListViewModel
import app.topic.SearchErrorHandler
import app.topic.SearchResultCallback

class TopicListActivity : FeedBaseActivity<TopicSearchBinding>() {

    /**
     * Rows of the main list, assigned to topicAdapter.topicList before each notify.
     */
    val topicList = arrayListOf<TopicInfo>()
    /**
     * Adapter for the main list; onResume reads its topicList and showFooter for exposure logging.
     */
    internal val topicAdapter: TopicListAdapter = TopicListAdapter(this, true, false)
    val searchTopicList = arrayListOf<TopicInfo>()
    /**
     * Adapter for the search result list, whose clicks go to TopicItemSelectListener.
     */
    internal val searchTopicAdapter: TopicListAdapter = TopicListAdapter(this, false, true)
    var loadingDialog: CommonLoadingDialog? = null
    lateinit var viewModel: TopicListViewModel
    /**
     * Set to remain > 0 after each non-empty load, it gates the load-more listener and
     * setEnableLoadMore; an empty result leaves the previous value in place.
     */
    var hasMore: Boolean = true
    var isRefreshEnabled= true
    /**
     * Keyword sent with each search load-more request and to its SearchResultCallback.
     */
    var searchKeyword = ""
    /**
     * Read from the jumpTopicDetailPage extra in init; onTopicSelected uses it to choose between
     * opening the topic feed and returning the topic as a result.
     */
    var jumpToDetailPage = false
    /**
     * True until the first onResume, which clears it and returns, so exposure logging runs only on
     * later resumes.
     */
    var skipFirstResume = true

    companion object {
        /**
         * Does nothing for a null info; otherwise logs a click. It then either starts
         * NewTopicFeedListActivity with topicId and from_key, or puts info under TopicDetail in a
         * RESULT_OK intent and finishes this activity.
         */
        @JvmStatic
        fun onTopicSelected(activity: TopicListActivity, info: TopicInfo?) {
            activity.apply {
                info?.run {
                    Analytics.trackTopicClick(this.topicId, "话题列表")
                    if (jumpToDetailPage) {
                        if ((activity as Activity) !is NewTopicFeedListActivity) {
                            val intent = Intent(activity, NewTopicFeedListActivity::class.java)
                            intent.putExtra("topicId", this.topicId)
                            intent.putExtra("from_key", "话题列表")
                            activity.startActivity(intent)
                        }
                    } else {
                        Intent().run {
                            putExtra("TopicDetail", info)
                            activity.setResult(Activity.RESULT_OK, this)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the rows when isLoadMore is false and appends them otherwise: 20 rows plus a 10-row
     * page give 30. It also hides an empty or error view left from an earlier load. A null data
     * returns after the clear but before the adapter is notified.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateTopicList(data: List<TopicInfo>?, isLoadMore: Boolean) {
        viewBinding.emptyView.hide()
        if (!isLoadMore) {
            topicList.clear()
        }
        topicList.addAll(data ?: return)
        with(topicAdapter) {
            this.topicList = this@TopicListActivity.topicList
            notifyDataSetChanged()
        }
    }

    /**
     * Shows titleView only for the no_match_content state with no results. ("no_match_content",
     * false) shows it, while ("no_match_content", true) or ("none", false) hide it; the state
     * always reaches the search header.
     */
    fun updateSearchState(state: String?, hasResult: Boolean) {
        with(viewBinding) {
            titleView.setVisibility(if (state == "no_match_content" && !hasResult) View.VISIBLE else View.GONE)
            searchHeaderView.setState(state)
        }
    }

    /**
     * viewModel must exist before any loadTopicList runs. The direct call at the end of init loads
     * at once, and the posted call loads again later from the main looper's queue.
     */
    override fun init() {
        viewBinding.toolBar.setTitleRes(R.string.str_topic)
        jumpToDetailPage = intent.getBooleanExtra("jumpTopicDetailPage", false)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.color_secondary_bg)
        viewModel = ViewModelProvider(this).get(TopicListViewModel::class.java)
        Analytics.track("view_topic_list", null)
        Handler(Looper.getMainLooper()).post {
            loadTopicList()
        }

        // Starts the header in the none state, which also hides titleView.
        updateSearchState("none", true)
        viewBinding.searchHeaderView.apply {
            // Tapping the search icon opens the keyboard.
            setAddNewTopicListener {
                showKeyboard()
            }
            searchView.findViewById<TextView>(R.id.text).setText(R.string.str_search_hint)
            // Tapping the input reveals the search result layout, which clearSearchInput hides
            // again.
            inputView.setOnClickListener {
                viewBinding.searchSmartRefreshLayout.visibility = View.VISIBLE
            }
            deleteInputView.setOnClickListener {
                clearSearchInput()
            }
            inputView.addTextChangedListener(SearchTextWatcher2(this@TopicListActivity))
        }

        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(this@TopicListActivity)
            topicAdapter.itemClickListener = TopicItemClickListener(this@TopicListActivity)
            adapter = topicAdapter
        }

        with(viewBinding.smartRefreshLayout) {
            // Pull-to-refresh reloads through loadTopicList, which passes true as the last
            // loadTopics argument.
            setOnRefreshListener {
                loadTopicList()
            }
            // Load-more passes false instead and requests nothing once hasMore is false.
            setOnLoadMoreListener {
                if (this@TopicListActivity.hasMore) {
                    viewModel.loadTopics(TopicListStopRefresh(this@TopicListActivity), TopicListLoadCallback(this@TopicListActivity), false)
                }
            }
            val header = MaterialHeader(this@TopicListActivity)
            header.setColorSchemeResources(R.color.black)
            setRefreshHeader(header)
        }

        with(viewBinding.searchRecyclerView) {
            layoutManager = LinearLayoutManager(this@TopicListActivity)
            searchTopicAdapter.itemClickListener = TopicItemSelectListener(this@TopicListActivity)
            adapter = searchTopicAdapter
        }

        with(viewBinding) {
            // Search paging calls searchTopics with the current searchKeyword, with no hasMore
            // check.
            searchSmartRefreshLayout.setOnLoadMoreListener {
                viewModel.searchTopics(searchKeyword, SearchErrorHandler(this@TopicListActivity), SearchResultCallback(this@TopicListActivity, searchKeyword))
            }
            // The empty view's reload button retries the same load as pull-to-refresh.
            emptyView.onReloadClickListener = {
                loadTopicList()
            }
        }

        loadTopicList()

        // A non-cancelable loading dialog with visible text; it is built and stored here but not
        // shown.
        val loadingBuilder = CommonLoadingDialog.Builder(this).apply {
            showText = true
            text = "正在添加"
            cancelable = false
        }
        loadingDialog = loadingBuilder.build()

    }

    /**
     * Skips the first resume, then walks every position from the first to the last visible one, so
     * 3..7 gives five rows. For each attached, shown child with a positive-height global visible
     * rect, it logs topic_listpage_topicshow with that row's topicId, but only while
     * topicAdapter.showFooter is true.
     */
    override fun onResume() {
        super.onResume()
        if (skipFirstResume) {
            skipFirstResume = false
            return
        }
        val itemVisibleRange = IntArray(2)
        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        itemVisibleRange[0] = layoutManager.findFirstVisibleItemPosition()
        itemVisibleRange[1] = layoutManager.findLastVisibleItemPosition()
        for (position in itemVisibleRange[0]..itemVisibleRange[1]) {
            val childView = layoutManager.findViewByPosition(position)
            if (childView != null && childView.visibility == View.VISIBLE && childView.isShown) {
                val rect = Rect()
                // When the child has no global visible rect, only its position is passed to
                // c1_2.s.
                val getLocalVisibleRect = childView.getGlobalVisibleRect(rect)
                if (!getLocalVisibleRect) {
                    c1_2.s("屏幕内可见条目的位置：$position---$getLocalVisibleRect")
                } else if (rect.height() > 0 && topicAdapter.showFooter) {
                    // Positions at or past the adapter's list size are dropped before the topicId
                    // is read.
                    position.takeIf { pos -> pos < topicAdapter.topicList?.size!! }?.also { validPos ->
                        Analytics.track(
                            "topic_listpage_topicshow", mapOf(
                                "topic_id" to topicAdapter.topicList?.get(validPos)?.topicId
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Inflates activity_topic_list and fetches each required view through c1_2.F in a fixed order.
     * id is set before every lookup, so when one comes back null the NullPointerException names
     * that resource; a missing list view, for example, reports R.id.list's name.
     */
    override fun createViewBinding(): TopicSearchBinding {
        val view = layoutInflater.inflate(R.layout.activity_topic_list, null, false)
        var id = R.id.add_topic_desc
        val titleView = c1_2.F(R.id.add_topic_desc, view) as TextView?
        if (titleView != null) {
            id = R.id.common_tool_bar_view
            val toolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
            if (toolBar != null) {
                id = R.id.empty_view
                val emptyView = c1_2.F(R.id.empty_view, view) as HerEmptyView?
                if (emptyView != null) {
                    id = R.id.list
                    val recyclerView = c1_2.F(R.id.list, view) as RecyclerView?
                    if (recyclerView != null) {
                        id = R.id.search_list
                        val searchRecyclerView = c1_2.F(R.id.search_list, view) as RecyclerView?
                        if (searchRecyclerView != null) {
                            id = R.id.search_smart_refresh_layout
                            val searchRefreshLayout = c1_2.F(R.id.search_smart_refresh_layout, view) as SmartRefreshLayout?
                            if (searchRefreshLayout != null) {
                                id = R.id.search_view
                                val searchHeaderView = c1_2.F(R.id.search_view, view) as TopicSearchHeaderView?
                                if (searchHeaderView != null) {
                                    id = R.id.smart_refresh_layout
                                    val refreshLayout = c1_2.F(R.id.smart_refresh_layout, view) as SmartRefreshLayout?
                                    if (refreshLayout != null) {
                                        return TopicSearchBinding(
                                            view as ConstraintLayout, titleView, toolBar, emptyView, recyclerView,
                                            searchRecyclerView, searchRefreshLayout, searchHeaderView, refreshLayout
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Passes loadTopics an error callback and a success callback; both finish the pull-to-refresh.
     */
    fun loadTopicList() {
        with(viewBinding) {
            // On failure with no rows yet, load-more is turned off and the error view with reload
            // is shown. With rows present, they stay visible, and the refresh is finished as
            // failed either way.
            viewModel.loadTopics({
                if (topicList.isEmpty()) {
                    smartRefreshLayout.setEnableLoadMore(false)
                    emptyView.showErrorWithReload()
                }
                smartRefreshLayout.finishRefresh(false)
            }, { data ->
                val lists = data.lists ?: data.list
                // An empty or missing page clears the rows and shows the empty view without
                // touching hasMore.
                if (lists.isNullOrEmpty()) {
                    topicList.clear()
                    topicAdapter.topicList = topicList
                    topicAdapter.notifyDataSetChanged()
                    emptyView.showEmpty()
                } else {
                    // remain 5 gives hasMore true; remain 0 turns load-more off a few lines below.
                    hasMore = data.remain > 0
                    updateTopicList(lists, false)
                }
                smartRefreshLayout.finishRefresh(true)
                smartRefreshLayout.setEnableLoadMore(hasMore)
            }, true)
        }
    }

    /**
     * 清空搜索框
     */
    fun clearSearchInput() {
        // Empties the input and keeps the keyboard up for new text. It also hides the search
        // result layout that tapping the input revealed.
        viewBinding.apply {
            searchHeaderView.inputView.setText("")
            searchHeaderView.showKeyboard()
            searchSmartRefreshLayout.visibility = View.GONE
        }
    }
}
