/*
 * Shows the landing screen for one topic: a collapsing header with the topic's details and follow
 * state, a tab bar over a pager of feed lists, and share and publish entry points. init reads the
 * topic id and source from the launching intent, sizes the header, attaches scroll and layout
 * listeners, then calls loadTopic. loadTopic asks the view model for the topic, then either fills
 * the header and starts the tab list request, or shows the empty view with a retry. EventBus
 * subscriptions, registered in init and dropped in onDestroy, keep the screen in step with publish
 * progress, topic edits and avatar widget tasks. viewModel must be created in initViews before
 * init runs, because init and loadTopic use it straight away.
 */
package com.normelix.gartalor.local.topic

import app.login.UserSession
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.anim3.LikeAnimationManager
import app.guide.DispatchClickListener
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ShareWeb
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.ReceiveAvatarWidgetDialog
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.TopicFeeds
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.bean.TopicTab
import com.normelix.gartalor.local.event.AvatarWidgetTaskStateEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.event.TopicCreateOrEditSuccessEvent
import com.normelix.gartalor.local.event.TopicRefreshEvent
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.normelix.gartalor.local.feed.ParentViewPager
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.TopicFeedHeaderBinding
import app.dimen.UiUtils
import app.daily.ActivityEventObserver
import app.ui.callback.ActionResultObserver
import app.feed.click.LikeActionCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui2.DisplayUtils
import app.ui2.ViewUtils2
import app.click.FeedShareHelper
import app.tasks.TaskRunnable
import app.topic.AvatarWidgetSelectedHandler
import app.topic.AppBarOffsetListener
import app.topic.ToolbarLayoutListener
import app.topic.TopicFeedListViewModel
import app.topic.TopicTabErrorHandler
import app.topic.TopicTabListCoroutine
import app.activity.ActivityTracker2
import app.color.DebouncedClickListener
import logging.DebugLog
import app.color.ImageCacheUtils
import extension.updateMargins
import java.util.ArrayList

/**
 * Hosts the topic header and feed tabs. It implements FeedItemClickListener with empty like and
 * detail handlers.
 */
class NewTopicFeedListActivity : BaseBindingActivity<TopicFeedHeaderBinding>(), FeedItemClickListener {

    /**
     * Casts the base class's viewBinding to this screen's binding type, so it is only usable after
     * createViewBinding has produced it.
     */
    private val binding: TopicFeedHeaderBinding get() = viewBinding as TopicFeedHeaderBinding

    /**
     * Set in initViews; any access before that throws because the property is lateinit.
     */
    lateinit var viewModel: TopicFeedListViewModel

    var avatarWidgetDialog: ReceiveAvatarWidgetDialog? = null
    /**
     * Stays empty until init reads the intent, and also when the extra is absent; event handlers
     * compare against it.
     */
    var topicId: String = ""
    /**
     * Null until loadTopic succeeds with topic info or an edit event for this topic arrives, so
     * shareTopic and the avatar handler fall back to defaults while it is null.
     */
    var topicInfo: TopicInfo? = null
    /**
     * Creator list from the last successful load, passed again when the header is rebound after an
     * edit.
     */
    var topicFeeds: List<TopicFeeds>? = null
    /**
     * Entry point passed by Launcher under "from_key", reported with every tab impression.
     */
    var source = ""

    override fun onLikeClick(view: View, id: String, isClick: Boolean, callback: LikeActionCallback) {

    }

    override fun onFeedDetail(contentDetail: FeedDetail) {
    }

    /**
     * Order matters here: headerHeight must be set before updateHeaderSizes reads it, and the
     * listeners need the status bar height computed first.
     */
    override fun init() {
        this.topicId = intent.getStringExtra(Launcher.TOPIC_ID) ?: ""
        this.source = intent.getStringExtra("from_key") ?: ""
        EventBus.getDefault().register(this)

        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        headerHeight = UiUtils.dpToPx(244 )
        updateHeaderSizes()
        // Toolbar height goes to the offset listener together with the status bar height, so the
        // collapse range can account for both.
        val toolbarSize = resources.getDimensionPixelSize(com.ralrarix.mln.kit.wrapper_fundamental.R.dimen.height_common_tool_bar)
        offsetChangedListener = AppBarOffsetListener(this, statusBarHeight, toolbarSize)
        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
        globalLayoutListener = ToolbarLayoutListener(this, statusBarHeight)
        binding.layoutInfo.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        binding.layoutInfo.onBackClick = {
            finish()
        }
        binding.layoutInfo.onShareClick = {
            shareTopic()
        }
        // The window draws under a transparent status bar (see initStatusBar), so the toolbar is
        // pushed down by exactly the status bar height to keep it clear of the system icons.
        binding.toolbar.updateMargins(top = statusBarHeight)
        binding.toolBarBack.setOnClickListener(ViewClickHandler(22, this))
        binding.shareIv.setOnClickListener(SwitchClickListener(28, this))
        binding.emptyView.onReloadClickListener = {
            loadTopic()
        }
        // First load. The empty view's reload callback above calls the same method after a
        // failure.
        loadTopic()
        viewModel.followResult.observe(this, ActionResultObserver(this, 1))
    }

    /**
     * Lays content out full screen behind a transparent status bar with dark status icons; the
     * header image then shows through, and the toolbar margin in init compensates.
     */
    override fun initStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarWidgetTaskStateEvent(event: AvatarWidgetTaskStateEvent) {
        // An empty event id never matches, even when topicId is also empty. On a match the topic
        // counts as followed, so the follow button hides and the header shows the followed state.
        if (event.topicId.isNotEmpty() && event.topicId == topicId) {
            binding.followTopic.isVisible = false
            binding.layoutInfo.updateFollowState(true, topicInfo?.topicUi)
        }
        // The progress request runs for every event, matching or not, using the entrance id or an
        // empty string when no entrance exists. Only a successful result is handed to
        // AvatarWidgetSelectedHandler; failures are ignored.
        val eventId = topicInfo?.avatarFrameClaimEntrance?.id ?: ""
        viewModel.getDecoratorTaskProgress(eventId, topicId, {
            AvatarWidgetSelectedHandler(this).invoke(it)
        }, {})
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = getColor(R.color.color_primary_bg)
        setStatusBarTheme(false)
        Analytics.trackPage("话题落地页")
    }

    /**
     * Undoes what init attached. The null checks cover a destroy that happens before init has
     * created the listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (globalLayoutListener != null) {
            binding.layoutInfo.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        if (offsetChangedListener != null) {
            binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        }
        // Clears the shared reference so it no longer points at a view from this screen after it
        // is gone.
        LikeAnimationManager.likeView = null
    }

    /**
     * True only while the latest publish event has state 1; every other state resets it.
     */
    var isPublishing: Boolean = false

    /**
     * The two default tabs, with ids 0 and 1; trackTabShow indexes this list by position.
     */
    var topicTabs: List<TopicTab> = listOf(TopicTab().apply {
        tabId = 0
        name = "最热"
    }, TopicTab().apply {
        tabId = 1
        name = "最新"
    })
    var fragments: ArrayList<TopicFeedListFragment>? = null

    /**
     * Sticky, so the last publish event posted before registration in init is delivered as soon as
     * this screen registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {
        event.state.toString()
        DebugLog.mark()
        when (event.state) {
            1 -> {
                isPublishing = true
                event.mediaType.toString()
            }
            else -> {
                isPublishing = false
            }
        }

        // Only state 3 triggers the follow-up. With two or more fragments, the fragment at index 1
        // gets TaskRunnable(9, it) posted on its list view 200 ms later; with zero or one fragment
        // nothing happens.
        if (event.state == 3) {
            if (fragments.isNullOrEmpty()) return
            if (fragments != null && fragments!!.size > 1) {
                // Refresh the second tab shortly after publishing finished
                fragments?.get(1)?.let {
                    it.listView?.postDelayed(TaskRunnable(9, it), 200)
                }
            }
        }

    }

    /**
     * Reacts only to type 1 events for this same topic. It replaces topicInfo and rebinds the
     * header, keeping the current follow state and wiring follow and unfollow to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicAvatarEditSuccessEvent(event: TopicCreateOrEditSuccessEvent) {
        if (topicId == event.data.topicId && event.type == 1) {
            topicInfo = event.data
            binding.layoutInfo.bind(
                this,
                event.data,
                binding.layoutInfo.hasFollow,
                { viewModel.followTopic(topicId) },
                { viewModel.unFollowTopic(topicId) },
                topicFeeds)
        }
    }

    /**
     * Must run before init, which needs viewModel.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(TopicFeedListViewModel::class.java)
    }

    // Inflates the layout and binds every required child view, failing on the first missing id
    override fun createViewBinding(): TopicFeedHeaderBinding {
        val view = layoutInflater.inflate(R.layout.new_activity_topic_feed_list, null, false)
        // id always holds the view currently being checked, so the exception below names the first
        // one whose lookup came back null.
        var id = R.id.appbar
        val appbar = c1_2.F(R.id.appbar, view) as AppBarLayout?
        if (appbar != null) {
            id = R.id.bottom
            if ((c1_2.F(R.id.bottom, view) as ConstraintLayout?) != null) {
                id = R.id.collapsing_toolbar_layout
                val collapsingToolbarLayout = c1_2.F(R.id.collapsing_toolbar_layout, view) as CollapsingToolbarLayout?
                if (collapsingToolbarLayout != null) {
                    id = R.id.content_ll
                    if ((c1_2.F(R.id.content_ll, view) as LinearLayoutCompat?) != null) {
                        id = R.id.empty_view
                        val emptyView = c1_2.F(R.id.empty_view, view) as HerEmptyView?
                        if (emptyView != null) {
                            id = R.id.follow_topic
                            val followTopic = c1_2.F(R.id.follow_topic, view) as TextView?
                            if (followTopic != null) {
                                id = R.id.iv_follow_icon
                                if ((c1_2.F(R.id.iv_follow_icon, view) as AppCompatImageView?) != null) {
                                    id = R.id.layout_info
                                    val layoutInfo = c1_2.F(R.id.layout_info, view) as TopicFeedListHead?
                                    if (layoutInfo != null) {
                                        id = R.id.mask
                                        val mask = c1_2.F(R.id.mask, view) as View?
                                        if (mask != null) {
                                            id = R.id.mask_right
                                            val maskRight = c1_2.F(R.id.mask_right, view) as View?
                                            if (maskRight != null) {
                                                id = R.id.publish_container
                                                val publishContainer = c1_2.F(R.id.publish_container, view) as LinearLayoutCompat?
                                                if (publishContainer != null) {
                                                    id = R.id.root
                                                    val root = c1_2.F(R.id.root, view) as CoordinatorLayout?
                                                    if (root != null) {
                                                        id = R.id.share_iv
                                                        val shareIv = c1_2.F(R.id.share_iv, view) as AppCompatImageView?
                                                        if (shareIv != null) {
                                                            id = R.id.tab_layout
                                                            val tabLayout = c1_2.F(R.id.tab_layout, view) as TabLayout?
                                                            if (tabLayout != null) {
                                                                id = R.id.title_name
                                                                val titleName = c1_2.F(R.id.title_name, view) as TextView?
                                                                if (titleName != null) {
                                                                    id = R.id.tool_bar_back
                                                                    val toolBarBack = c1_2.F(R.id.tool_bar_back, view) as AppCompatImageView?
                                                                    if (toolBarBack != null) {
                                                                        id = R.id.toolbar
                                                                        val toolbar = c1_2.F(R.id.toolbar, view) as Toolbar?
                                                                        if (toolbar != null) {
                                                                            id = R.id.tv_follow_status
                                                                            if ((c1_2.F(R.id.tv_follow_status, view) as TextView?) != null) {
                                                                                id = R.id.view_pager
                                                                                val viewPager = c1_2.F(R.id.view_pager, view) as ParentViewPager?
                                                                                if (viewPager != null) {
                                                                                    return TopicFeedHeaderBinding(
                                                                                        view as FrameLayout, appbar,
                                                                                        collapsingToolbarLayout, emptyView, followTopic,
                                                                                        layoutInfo, mask, maskRight, publishContainer,
                                                                                        root, shareIv, tabLayout, titleName,
                                                                                        toolBarBack, toolbar, viewPager)
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup along the chain returned null; the resource name of that id
        // goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Hides the whole content root and shows only the empty view with the given text. A later
     * successful loadTopic makes the root visible again and hides the empty view.
     */
    fun showEmpty(message: String) {
        binding.root.isVisible = false
        binding.emptyView.setEmptyText(message)
        binding.emptyView.setEmptyImageResource(R.drawable.ic_list_empty_new)
        binding.emptyView.showEmpty()
    }

    /**
     * Shares through the top activity, not necessarily this one. The flag passed third is true
     * when the signed-in user owns the topic.
     */
    fun shareTopic() {
        val topicName = topicInfo?.name.orEmpty()
        // A '#' prefix is added only for a non-empty name, so a missing name shares an empty title
        // rather than a lone "#".
        val shareTitle = if (topicName.isNotEmpty()){ "#${topicName}"} else topicName
        // auditStatus 0 selects defaultAvatar, and any other value selects avatar. If the chosen
        // one is null, or topicInfo itself is null, the fixed fallback image is used.
        val avatar = if (topicInfo?.auditStatus == 0){ topicInfo?.defaultAvatar} else topicInfo?.avatar
        val imageUrl = avatar ?: "https://cdn.example/avatar/69/03/690360F3-CB5E-4EAE-AEF4-B34F5B4AE57420240820_M.jpg"
        val introduction = topicInfo?.intro
        // Null or empty intro falls back to the fixed text; the elvis in the ShareWeb call repeats
        // that fallback for the nullable result.
        val intro = if (introduction.isNullOrEmpty()) "来Example App，发现更多有趣话题" else topicInfo?.intro
        FeedShareHelper.showTopicShareDialog(
            ActivityTracker2.getTopActivity()!!,
            ShareWeb(h5Url, shareTitle, intro ?: "来Example App，发现更多有趣话题", imageUrl, 1.0f, 3, 1, "exampleapp://topicFeedList?id=${topicId}", ""),
            topicInfo?.userId == UserSession.getUserId(),
            topicId
        )
    }

    /**
     * Web link for sharing, filled by a successful loadTopic; before that shareTopic sends an
     * empty URL.
     */
    var h5Url: String = ""

    /**
     * Also called from the empty view's reload. The first callback handles a successful response
     * and the second handles failures, where the error may be null.
     */
    fun loadTopic() {
        DebugLog.mark()
        viewModel.topicTabList.observe(this, ActivityEventObserver(1, this))
        binding.followTopic.setOnClickListener(DebouncedClickListener(DispatchClickListener(6, this)))
        // Visibility is restored first, so a retry after showEmpty brings the content back even if
        // the response has no topicInfo.
        viewModel.getTopicInfo(topicId, {
            binding.root.isVisible = true
            binding.emptyView.hide()
            h5Url = it.h5Url
            DebugLog.mark()
            binding.publishContainer.isVisible = true
            topicFeeds = it.topicContentCreatorList
            val info = it.topicInfo
            if (info != null) {
                // Skips loading the header image when the image string is empty.
                if (info.image.isNotEmpty()) {
                    ImageCacheUtils.loadImage(this@NewTopicFeedListActivity, info.image, binding.layoutInfo.parallax)
                }
                // The follow button shows only while the topic is not followed.
                binding.followTopic.isVisible = !it.topicFollow
                binding.layoutInfo.bind(
                    this,
                    info,
                    it.topicFollow,
                    FeedQueryAction(this, topicId),
                    FeedRemoveAction(this, topicId),
                    it.topicContentCreatorList)
                binding.titleName.text = info.name
                topicInfo = info
                DebugLog.mark()
                binding.publishContainer.setOnClickListener(ClickDispatcher(22, this))
                // Tab list loading starts only once topic info exists, using the id from the
                // response rather than the intent. silent = true is passed, and failures go to
                // TopicTabErrorHandler.
                viewModel.launchApiWithCallbacks<Any?>(
                    block = TopicTabListCoroutine(info.topicId, viewModel, null),
                    onFailure = TopicTabErrorHandler(viewModel),
                    silent = true
                )
            }
            // Posted after every successful response, with or without topic info.
            EventBus.getDefault().post(TopicRefreshEvent())
        }, {
            binding.publishContainer.isVisible = false
            // Error code 410002 also posts TaskRunnable(8) on the header and shows the server's
            // own message. Any other error, or a null error, shows the generic network text.
            if (it != null && it.errorCode == 410002) {
                binding.layoutInfo.post(TaskRunnable(8, this))
                showEmpty(it.errorMessage)
            } else {
                showEmpty("网络连接失败")
            }
        })
    }

    /**
     * Kept so onDestroy can detach the exact instances added in init.
     */
    var globalLayoutListener: ToolbarLayoutListener? = null
    var offsetChangedListener: AppBarOffsetListener? = null

    /**
     * Header height in pixels, set once in init from 244 dp and applied by updateHeaderSizes.
     */
    var headerHeight: Int = 0
    var scrollY: Int = 0

    /**
     * Gives the parallax frame, app bar and collapsing layout the same size, full screen width by
     * headerHeight, so the three header layers line up. Each layoutParams cast must match the
     * view's actual parent type, or it throws.
     */
    fun updateHeaderSizes() {
        val parallaxFl = binding.layoutInfo.parallaxFl
        val layoutParams = parallaxFl.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewUtils2.getScreenWidth()
        layoutParams.height = headerHeight
        parallaxFl.setLayoutParams(layoutParams)
        val appbar: View = binding.appbar
        val appbarParams = appbar.layoutParams as CoordinatorLayout.LayoutParams
        appbarParams.width = ViewUtils2.getScreenWidth()
        appbarParams.height = headerHeight
        appbar.setLayoutParams(appbarParams)
        val collapsingLayout: View = binding.collapsingToolbarLayout
        val collapsingParams = collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        collapsingParams.width = ViewUtils2.getScreenWidth()
        collapsingParams.height = headerHeight
        collapsingLayout.setLayoutParams(collapsingParams)
    }

    /**
     * Builds the launch intent. Its extra keys must match the ones init reads: TOPIC_ID and the
     * literal "from_key".
     */
    object Launcher {
        const val TOPIC_ID = "topicId"

        fun start(context: Context, topicId: String, from: String) {
            if (context is NewTopicFeedListActivity) {
                // 当要打开内容所处的 话题详情 页，则啥也不处理
                return
            }
            // From a non-activity context, startActivity on this intent needs a new-task flag,
            // which is not added here.
            val intent = Intent(context, NewTopicFeedListActivity::class.java)
            intent.putExtra(TOPIC_ID, topicId)
            intent.putExtra("from_key", from)
            context.startActivity(intent)
        }
    }

    /**
     * index must be a valid position in topicTabs (0 or 1 with the defaults); anything else throws
     * IndexOutOfBoundsException. The tab name is sent together with source and topicId.
     */
    fun trackTabShow(index: Int) {
        Analytics.track("topic_detail_pageshow", mapOf("source" to source, "topic_id" to topicId, "topic_tab" to topicTabs[index].name))
    }
}
