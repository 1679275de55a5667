/*
 * Shows one question and its answers. createViewBinding builds the list page binding, and init
 * reads the extras, wires the question's like, hug and collect views into detailController, and
 * sets up the answer adapter. loadFeedDetail then fetches the question, and once it is shown it
 * calls loadAnswers for the first page. Later pages are appended from viewModel.pendingCount while
 * the server reports remain > 0. The flags detailLoaded, loadingDetail, isLoading and
 * isLoadingMore are shared by these methods to keep requests from overlapping. Event bus
 * subscribers reload the list when an answer finishes publishing and close the screen when the
 * question is deleted.
 */
package com.normelix.gartalor.local.answer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import analytics.Analytics
import app.allanswers.AllAnswersAdapter
import app.allanswers.AllAnswersViewModel
import app.allanswers.AnswerClickListener
import app.allanswers.AnswerDetailController
import app.allanswers.ActionClickHandler
import app.allanswers.ActionToggleHandler
import app.allanswers.ClickToggleHandler
import app.allanswers.FeedDetailLoadHandler
import app.allanswers.FeedListLoadHandler
import app.binding3.ListPageBinding
import app.click.SwitchClickListener
import app.dispatch4.TaskRunnable
import app.feed.callback2.FeedDetailViewModel
import app.login.UserSession
import app.video.detail.FeedDetailActionItem
import app.net.RouterNavigator
import app.router.ServiceLocator
import com.airbnb.lottie.LottieAnimationView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.view.FloatAnimBar
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.video.VideoActionItemView
import com.normelix.gartalor.view.HerEmptyView
import feed.share.FeedShareActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All answers of one question (a feed of theme 2): the question on top, then its answers page by
 * page, with like, hug and collect for the question and a button to write an answer.
 */
class AllAnswersActivity : FeedShareActivity<ListPageBinding>() {

    companion object Launcher {
        @JvmStatic
        fun start(
            context: Context,
            feedId: String,
            from: String,
            position: Int = -1,
            noAnimation: Boolean = true,
            fromFeedDetailPage: Boolean = false,
            forceVerifyFace: Boolean = false
        ) {
            // forceVerifyFace travels under the key "showDetailCertify", the key init reads it
            // back with.
            val intent = Intent(context, AllAnswersActivity::class.java)
            intent.putExtra("feedId", feedId)
            intent.putExtra("from", from)
            intent.putExtra("position", position)
            intent.putExtra("fromFeedDetailPage", fromFeedDetailPage)
            intent.putExtra("showDetailCertify", forceVerifyFace)
            context.startActivity(intent)
            // Opened from a list item, the screen fades in like the detail screen does.
            if (!noAnimation && context is Activity) {
                context.overridePendingTransition(R.anim.anim_fade_in_alpha, R.anim.anim_fade_out_alpha)
            }
        }

        @JvmStatic
        fun startWithDefaults(context: Context, feedId: String, from: String, position: Int = -1, forceVerifyFace: Boolean = false) {
            // Passes noAnimation true and fromFeedDetailPage false, so this path never overrides
            // the transition and never marks the screen as coming from the detail page.
            start(context, feedId, from, position, true, false, forceVerifyFace)
        }
    }

    /** Id of the question whose answers are listed. */
    var topicId = ""
    /**
     * Stays -1 when the caller passed no position.
     */
    var position = -1
    var feedDetail: FeedDetail? = null
    var fromFeedDetailPage = false
    private var showDetailCertify = false

    lateinit var viewModel: AllAnswersViewModel
    val detailController = AnswerDetailController(this)
    var answerAdapter: AllAnswersAdapter? = null
    lateinit var btnPublish: TextView
    var lottieView: LottieAnimationView? = null

    /** Answers published here that only their author can see: shown dimmed. */
    val pendingIds = HashSet<String>()
    /**
     * Holds the latest publish event, kept even when onPublishStateChanged goes on to ignore it.
     */
    var publishEvent: OnPublishStateChangedEvent? = null
    var lastDeleteTime = 0L

    /**
     * detailLoaded and loadingDetail together gate loadFeedDetail; isLoading and isLoadingMore
     * gate loadAnswers.
     */
    var detailLoaded = false
    var loadingDetail = false
    var isLoading = false
    var isLoadingMore = false
    /**
     * Starts true so the first load-more may run; each page's remain value sets it, and a failure
     * reported through the list handler clears it.
     */
    private var hasMore = true
    /** Answer to bring into view once it shows up in a loaded page. */
    private var scrollTargetId = ""

    override fun createViewBinding(): ListPageBinding {
        val view = layoutInflater.inflate(R.layout.activity_all_answers, null, false)
        // missingId is set to the id about to be looked up before each lookup, so when any lookup
        // returns null the throw below names exactly that view. The order is content_layout,
        // progress_container, empty_view, float_bar, footer_container, recycler_view,
        // refresh_layout, header_layout.
        var missingId = R.id.content_layout
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout)
        if (contentLayout != null) {
            missingId = R.id.progress_container
            val progressContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.progress_container)
            if (progressContainer != null) {
                missingId = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<HerEmptyView>(view, R.id.empty_view)
                if (emptyView != null) {
                    missingId = R.id.float_bar
                    val floatBar = ViewBindings.findChildViewById<FloatAnimBar>(view, R.id.float_bar)
                    if (floatBar != null) {
                        missingId = R.id.footer_container
                        val footer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.footer_container)
                        if (footer != null) {
                            missingId = R.id.recycler_view
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                            if (recyclerView != null) {
                                missingId = R.id.refresh_layout
                                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_layout)
                                if (refreshLayout != null) {
                                    missingId = R.id.header_layout
                                    val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.header_layout)
                                    if (headerLayout != null) {
                                        // Every child was found; the root itself must be a
                                        // ConstraintLayout or this cast throws.
                                        return ListPageBinding(view as ConstraintLayout, contentLayout, progressContainer, emptyView,
                                            floatBar, footer, recyclerView, refreshLayout, headerLayout)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initViewModel() {
        // Both view models are obtained from this activity's ViewModelProvider, so repeated calls
        // on it return the same instances.
        viewModel = ViewModelProvider(this).get(AllAnswersViewModel::class.java)
        detailController.viewModel = ViewModelProvider(this).get(FeedDetailViewModel::class.java)
    }

    override fun init() {
        // Absent extras fall back to "", -1 or false.
        topicId = intent.getStringExtra("feedId") ?: ""
        position = intent.getIntExtra("position", -1)
        // The "from" extra is stored in contentName, which fetchDetail and the view tracking below
        // send along.
        contentName = intent.getStringExtra("from") ?: ""
        fromFeedDetailPage = intent.getBooleanExtra("fromFeedDetailPage", false)
        showDetailCertify = intent.getBooleanExtra("showDetailCertify", false)
        Analytics.trackPage("内容详情-提问")

        val binding = viewBinding
        findViewById<View>(R.id.image_detail_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.image_common_right).setOnClickListener(AnswerClickListener(0, this))

        val controller = detailController
        // The action views act on the question itself, whose id is the feedId extra.
        controller.targetId = topicId
        controller.likeActionView = findViewById(R.id.view_detail_action_like)
        controller.hugActionView = findViewById(R.id.view_detail_action_hug)
        controller.collectActionView = findViewById(R.id.view_detail_action_collect)
        controller.likeActionView.onActionClickListener = ActionClickHandler(controller)
        controller.hugActionView.onActionClickListener = ClickToggleHandler(controller)
        controller.collectActionView.onActionClickListener = ActionToggleHandler(controller)
        btnPublish = findViewById(R.id.btn_publish)
        // Starts with an empty title; loadFeedDetail installs a listener with the question's title
        // once the question loads.
        btnPublish.setOnClickListener(SwitchClickListener(5, this, ""))

        val adapter = AllAnswersAdapter(this)
        // A tap on the question likes it, as a double tap does on the detail screen.
        adapter.onHeadClick = { controller.toggleLike("double_click", false, true, false) }
        answerAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Clearing both detail flags lets loadFeedDetail's guard pass again. refreshFeeds("")
        // starts the answer reload at once with no scroll target, and if that request is still
        // running when the question arrives, the second loadAnswers call is skipped by its busy
        // check. The spinner is hidden right away, not when the loads end.
        binding.refreshLayout.setOnRefreshListener {
            detailLoaded = false
            loadingDetail = false
            loadFeedDetail(true, false)
            refreshFeeds("")
            binding.refreshLayout.isRefreshing = false
        }
        // After a failure detailLoaded is still false, so this retry passes the guard and shows
        // the loading state again.
        binding.emptyView.onReloadClickListener = {
            loadFeedDetail(true, true)
        }
        // The first load shows the loading state and brings the first page of answers once the
        // question is shown.
        loadFeedDetail(true, true)
        super.init()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The certify prompt appears only when asked for, for a logged-in user not yet certified.
        if (showDetailCertify && UserSession.isLoggedIn() && !UserSession.isCertified()) {
            ServiceLocator.get(RouterNavigator::class.java).navigate(this, "8")
        }
    }

    override fun currentFeedId(): String = topicId

    override fun getCurrentDetail(): FeedDetail? = feedDetail

    override fun fetchDetail(callback: (FeedDetail) -> Unit, onFail: (ApiException?) -> Unit) {
        viewModel.getFeedDetail(topicId, contentName, FeedDetailLoadHandler(this, callback), onFail)
    }

    /**
     * Loads the question. With reloadAnswers the first page of answers follows once it is shown;
     * showLoading puts the loading state on the empty view meanwhile.
     */
    fun loadFeedDetail(reloadAnswers: Boolean, showLoading: Boolean) {
        // A call while loading, or after a success, does nothing until a pull-to-refresh clears
        // these flags.
        if (detailLoaded || loadingDetail) return
        loadingDetail = true
        if (showLoading) viewBinding.emptyView.showLoading()
        fetchDetail({ detail ->
            loadingDetail = false
            detailLoaded = true
            viewBinding.emptyView.hide()
            detailController.contentData = detail.source?.contentData
            // The publish listener now gets the question's title, or "" when the detail has no
            // content data.
            btnPublish.setOnClickListener(SwitchClickListener(5, this, detail.source?.contentData?.title ?: ""))
            detail.source?.contentData?.let {
                // Each count above zero marks its action as on; for example, liked = 1 shows the
                // like as selected, with likeCount beside it.
                detailController.likeActionView.bind(FeedDetailActionItem.liked, it.liked > 0, it.likeCount)
                detailController.hugActionView.bind(FeedDetailActionItem.hug, it.hugged > 0, it.hugCount)
                detailController.collectActionView.bind(FeedDetailActionItem.collect, it.collected > 0, it.collectCount)
            }
            answerAdapter?.feedDetail = detail
            answerAdapter?.notifyDataSetChanged()
            // The topic id is the first tag's id, or "" when the tag list is null or empty.
            Analytics.trackFeedView(detail.source?.contentData?.id ?: "", detail.theme.toString(),
                detail.source?.contentData?.topicTagList?.takeIf { it.isNotEmpty() }?.get(0)?.topicId ?: "", contentName)
            if (reloadAnswers) loadAnswers(true, false)
        }, { exception ->
            loadingDetail = false
            // Only loadingDetail is reset here, so the reload button on the error view can run
            // loadFeedDetail again. A null or blank error message falls back to "加载失败".
            viewBinding.emptyView.showErrorWithReload()
            viewBinding.emptyView.setEmptyText(exception?.errorMessage?.takeIf { it.isNotBlank() } ?: "加载失败")
        })
    }

    /** Reloads the answers from the first page and brings the answer with this id into view. */
    fun refreshFeeds(scrollToId: String) {
        // Clearing the busy flags lets the reload start even while another page request is still
        // running.
        isLoading = false
        isLoadingMore = false
        loadAnswers(true, false)
        // If the answer is not in the current list yet, the target is kept and checked again after
        // each page arrives.
        scrollToAnswer(scrollToId)
    }

    fun loadFeedList(refresh: Boolean) = loadAnswers(refresh, false)

    /**
     * refresh starts again at the first page; otherwise the next page is appended while the server
     * says more remain. force loads even while another load is running.
     */
    fun loadAnswers(refresh: Boolean, force: Boolean) {
        // Without force, a call made while any answer request is running is dropped.
        if (!force && (isLoading || isLoadingMore)) return
        // Appending stops once the server reported nothing left; a refresh ignores this and starts
        // over.
        if (!refresh && !hasMore) return
        if (refresh) isLoading = true else isLoadingMore = true
        // A refresh asks from offset 0; a load-more asks from viewModel.pendingCount.
        val index = if (refresh) 0 else viewModel.pendingCount
        viewModel.getAnswers(topicId, index, FeedListLoadHandler(viewModel, { list: FeedList ->
            isLoading = false
            isLoadingMore = false
            // For example, remain = 0 ends paging until the next refresh.
            hasMore = list.remain > 0
            // A null page counts as empty, so a refresh with no answers still clears the list.
            val page = list.lists ?: mutableListOf()
            // The busy flags are already reset even when there is no adapter to fill.
            val adapter = answerAdapter ?: return@FeedListLoadHandler
            if (refresh) adapter.answers.clear()
            adapter.answers.addAll(page)
            adapter.notifyDataSetChanged()
            // A pending scroll target is looked for in the list now that it has changed.
            applyScrollTarget()
        }, {
            isLoading = false
            isLoadingMore = false
            // A failure reported through the list handler also stops paging until a refresh.
            hasMore = false
        }), {
            // This failure path only frees the busy flags and leaves hasMore as it was.
            isLoading = false
            isLoadingMore = false
        })
    }

    /** The answer with this id is scrolled to now if loaded, else as soon as a page brings it. */
    fun scrollToAnswer(answerId: String) {
        scrollTargetId = answerId
        applyScrollTarget()
    }

    private fun applyScrollTarget() {
        if (scrollTargetId.isBlank()) return
        val adapter = answerAdapter ?: return
        // The first answer whose source id equals the target is used.
        val index = adapter.answers.indexOfFirst { it.source?.id == scrollTargetId }
        if (index >= 0) {
            // The target is cleared once found, so later pages don't scroll again.
            scrollTargetId = ""
            // Answer rows follow the head and the label.
            viewBinding.recyclerView.scrollToPosition(index + 2)
        }
    }

    /**
     * A finished answer (state 3, type 3) reloads the list and scrolls to it; an answer only its
     * author can see (status 5) is dimmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishStateChanged(event: OnPublishStateChangedEvent) {
        // The event is stored before the filter below, so publishEvent also holds events that go
        // no further.
        publishEvent = event
        if (event.state != 3 || event.type != 3) return
        val postId = event.publishResult?.postId ?: ""
        // The set ignores a repeated id; a blank post id is never added.
        if (event.status == 5 && postId.isNotBlank()) {
            pendingIds.add(postId)
        }
        // run() is called directly, so the task runs now on the main thread that delivered the
        // event.
        TaskRunnable(3, this, event).run()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDetailUpdate(event: FeedDetailUpdateEvent) {
        // Deleting the question closes its answer list.
        if (event.data.feedId == topicId && event.data.isDeleted) {
            finish()
        }
    }
}
