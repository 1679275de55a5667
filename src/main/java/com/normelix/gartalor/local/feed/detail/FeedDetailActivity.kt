/*
 * Shows one feed item in detail. init reads the feed id and display options from the launch
 * intent, fetches the detail through FeedDetailViewModel, and fills the author row, the action bar
 * and a head view chosen by theme. Comments are paged in only after that. State lives in
 * feedDetail and in the action and comment controllers, and EventBus handlers patch it when likes,
 * collects, hugs, comment counts, pins, publishes or badges change elsewhere. Order matters:
 * loadFeedDetail stores feedDetail before comments load, because loadComments needs the detail. A
 * failed load switches to an empty view that either offers a reload or closes the screen.
 */
package com.normelix.gartalor.local.feed.detail

import app.login.UserSession
import app.video.detail.FeedDetailActionItem
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import bus.EventBus2
import app.net.RouterNavigator
import com.airbnb.lottie.LottieAnimationView
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.event.FeedCollectUpdateEvent
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.event.FeedHugUpdateEvent
import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import com.normelix.gartalor.local.event.OnBadgeStateChangedEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.feed.detail.view.FeedAnswerDetailHeadVIew
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView
import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView
import com.normelix.gartalor.local.feed.detail.view.PollFeedDetailMultipleChoiceView
import lib.app.main.module.feed.detail.vote.PollVoteViewModel
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.view.FeedDetailFollowButton
import com.normelix.gartalor.local.view.FloatAnimBar
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.view.AvatarWidgetView
import com.normelix.gartalor.view.HerEmptyView
import com.normelix.gartalor.view.NickCreatorWidgetView
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import app.color.ImageCacheUtils
import logging.LogHelper
import databinding.ActivityFeedDetialBinding
import na.ApiErrorHandler
import na.ClearCommentLoadingAction
import na.CommentListLoader
import na.CommentListUpdater
import na.EmptyAction
import na.ScrollToTopAction
import na.FeedDetailLoadedHandler
import app.dimen.UiUtils
import app.comment.feed.ClickRequestLambda
import app.comment.feed.ClickToggleLambda
import app.comment.feed.CollectRequestLambda
import app.comment.feed.CommentController
import feedaction.DetailActionListener
import app.comment.feed.FeedDetailActionController
import feed.share.FeedShareActivity
import feed.CommentCountEvent
import feed.CommentDetailHolder
import feed.CommentListRefreshEvent
import feed.CommentLongPressEvent
import feed.LoadCommentsEvent
import feed.LoadMoreCommentEvent
import feed.ParentCommentHolder
import feed.TopCommentChangedEvent
import app.feed.callback2.ApiErrorLogHandler
import app.feed.callback2.ApiErrorLogger
import app.feed.callback2.CommentListCoroutine
import app.feed.callback2.CommentListPageHandler
import app.feed.callback2.CommentSubListCoroutine
import app.feed.callback2.CommentSubListHandler
import app.feed.callback2.FeedDetailViewModel
import app.anim3.LikeAnimationManager
import app.anim3.LikeConfigResolver
import app.mention2.CommentDraftStore
import app.mention2.MentionCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.comment.CommentAction
import io.reactivex.internal.disposables.DisposableHelper
import app.router.ServiceLocator
import analytics.Analytics
import kotlin.math.abs

@SuppressLint("SetTextI18n")
class FeedDetailActivity : FeedShareActivity<ActivityFeedDetialBinding>() {

    /**
     * Static helpers here act on an activity passed in. playEnterAnimation also lives here, so its
     * value carries from start() into the next onCreate.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            feedId: String,
            position: Int = -1,
            theme: Int = 1,
            from: String,
            topContentId: String,
            showCertify: Boolean = false,
            animate: Boolean = false,
            scrollToComment: Boolean = false
        ) {
            // The flag is stored in the companion rather than the intent, so onCreate reads
            // whatever the latest start() call set. startWithTheme always passes false.
            playEnterAnimation = animate
            val intent = Intent(context, FeedDetailActivity::class.java)
            // These extra keys must match the ones init() reads. Position -1 and theme 1 are also
            // the values init falls back to when an extra is absent.
            intent.putExtra("feedId", feedId)
            intent.putExtra("position", position)
            intent.putExtra("theme", theme)
            intent.putExtra("from", from)
            intent.putExtra("topContentId", topContentId)
            intent.putExtra("showDetailCertify", showCertify)
            intent.putExtra("scroll_to_comment", scrollToComment)
            context.startActivity(intent)
            // Only an Activity context can override the transition; any other context starts the
            // screen with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_fade_in_alpha, R.anim.anim_fade_out_alpha)
            }
        }

        @JvmStatic
        fun updateRightIcon(activity: FeedDetailActivity) {
            // When the ids match, the view gets the more icon; otherwise the share image is loaded
            // into it. TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(UserSession.getUserId(), activity.feedDetail?.source?.userInfo?.userId)) {
                activity.rightIconView?.setImageResource(R.drawable.ic_profile_more)
            } else {
                activity.rightIconView?.let {
                    ImageCacheUtils.loadImage(
                        activity,
                        "https://cdn.example/home_share_32.png",
                        it
                    )
                }
            }
        }

        @JvmStatic
        fun startWithTheme(
            context: Context,
            feedId: String,
            theme: Int,
            fromName: String
        ) {
            // This is a positional call: position -1, an empty topContentId, no certify prompt and
            // no enter animation. scrollToComment keeps its default of false.
            start(context, feedId, -1, theme, fromName, "", false, false)
        }

        @JvmStatic
        fun loadComments(activity: FeedDetailActivity, detail: FeedDetail?, clearList: Boolean = false, isLoadMore: Boolean = false) {
            // Callers pass feedDetail, which stays null until loadFeedDetail succeeds, so nothing
            // loads before then.
            if (detail == null) return
            val theme = detail.theme
            // Only themes 1, 3, 4 and 7 request comments. Any other theme hides the bottom bar and
            // makes no request.
            if (theme == 1 || theme == 3 || theme == 4 || theme == 7) {
                val viewModel = activity.viewModel
                val feedId = activity.feedId
                val topContentId = activity.topContentId
                val onSuccess = CommentListUpdater(isLoadMore, activity, clearList)
                val onFail = ClearCommentLoadingAction(activity, isLoadMore)
                // With clearList, the request always starts at index "0". Otherwise
                // viewModel.pageIndex is sent as it is, with pageSize as the count. The success
                // action receives both flags and the failure action receives isLoadMore.
                val params = mapOf(
                    "postId" to feedId,
                    "index" to if (clearList) "0" else viewModel.pageIndex.toString(),
                    "count" to viewModel.pageSize.toString(),
                    "topContentId" to topContentId
                )
                // CommentListPageHandler gets both the success and failure actions. The failure
                // path goes through ApiErrorLogger to the same failure action.
                viewModel.launchApiWithCallbacks(
                    block = CommentListCoroutine(viewModel, params, null),
                    onSuccess = CommentListPageHandler(viewModel, onSuccess, onFail),
                    onFailure = ApiErrorLogger(onFail)
                )
            } else {
                activity.bottomLayout.visibility = View.GONE
            }
        }

        @JvmStatic
        fun postFeedDeleted(activity: FeedDetailActivity) {
            // Broadcasts a deletion for this feedId, tagged with the list position the screen was
            // opened from. Such an event also passes the feedId and isDeleted check in
            // onFeedDetailUpdateEvent.
            EventBus.getDefault().post(
                FeedDetailUpdateEvent(
                    activity.position, FeedActionData().apply {
                        feedId = activity.feedId
                        isDeleted = true
                    }
                )
            )
        }

        /**
         * Set by start() and read in onCreate to decide whether the comment list slides in.
         */
        var playEnterAnimation = false
    }

    /**
     * Copied from the launch intent in init(). feedId keys every detail request and every event
     * filter below.
     */
    var feedId = ""
    var position: Int = -1
    private var theme: Int = 1
    var topContentId = ""
    /**
     * Id of the comment being replied to, set by onCommentBtnClick.
     */
    var commentId: String = ""
    private var showDetailCertify = false
    var scrollToComment = false
    /**
     * The latest fetched detail, null until the first successful load. Event handlers patch its
     * counts in place, and several refetches replace it outright.
     */
    var feedDetail: FeedDetail? = null
    var unusedFlag: Boolean = false
    /**
     * True when the loaded content has a selected value, or after a FeedDetailUpdateEvent for this
     * feed carries one.
     */
    var hasSelectedPoll: Boolean = false

    /**
     * actionController is wired up inside init() from this activity's feedId, viewModel and views.
     * Both controllers can reach back to the activity.
     */
    val commentController = CommentController(this)
    val actionController = FeedDetailActionController(this)
    var detailActionListener: DetailActionListener? = null

    lateinit var viewModel: FeedDetailViewModel
        private set

    lateinit var bottomLayout: ViewGroup
        private set
    private lateinit var followButton: FeedDetailFollowButton
    private lateinit var avatar: AvatarWidgetView
    private lateinit var nickCreatorView: NickCreatorWidgetView
    private var rightIconView: LottieAnimationView? = null
    /**
     * init() creates only one of the three head views, chosen by theme. The other two stay null,
     * so null-safe setData calls on them do nothing.
     */
    private var normalHeadView: NormalFeedDetailHeadView? = null
    private var answerHeadView: FeedAnswerDetailHeadVIew? = null
    private var pollHeadView: PollFeedDetailMultipleChoiceView? = null
    private lateinit var emptyView: HerEmptyView
    /**
     * Time in ms of the last badge event that was acted on; 0 until the first one.
     */
    private var lastBadgeEventTime: Long = 0

    override fun finish() {
        // MentionCache is an object, so its profiles and pending nicks outlive this screen unless
        // they are cleared here.
        MentionCache.clearProfiles()
        MentionCache.pendingNicks.clear()
        super.finish()
    }

    override fun init() {
        // A missing string extra falls back to "", and a missing position falls back to -1.
        this.feedId = intent.getStringExtra("feedId") ?: ""
        this.position = intent.getIntExtra("position", -1)
        this.theme = intent.getIntExtra("theme", 1)
        this.topContentId = intent.getStringExtra("topContentId") ?: ""
        this.contentName = intent.getStringExtra("from") ?: ""
        this.showDetailCertify = intent.getBooleanExtra("showDetailCertify", false)
        this.scrollToComment = intent.getBooleanExtra("scroll_to_comment", false)

        // Themes 1, 3 and 4 each have their own page name. Any other theme, 7 included, falls to
        // the else name.
        when (theme) {
            1 -> Analytics.trackPage("内容详情-动态")
            3 -> Analytics.trackPage("内容详情-回答")
            4 -> Analytics.trackPage("内容详情-投票")
            else -> Analytics.trackPage("内容详情-提问")
        }

        bottomLayout = this.findViewById(R.id.layout_feed_detail_bottom)
        followButton = this.findViewById(R.id.follow_container)
        followButton.source = "feed_detail"
        nickCreatorView = this.findViewById(R.id.nick_creator_view)
        val badgeTitleBg: AppCompatImageView = this.findViewById(R.id.badge_title_bg)
        avatar = this.findViewById(R.id.image_avatar)
        rightIconView = this.findViewById(R.id.image_common_right)
        val titleLayout: ConstraintLayout = this.findViewById(R.id.layout_feed_detail_title)
        val commentOnPageText: TextView = this.findViewById(R.id.text_detail_comment_on_page)

        emptyView = this.findViewById(R.id.view_empty_root)
        emptyView.setEmptyImageResource(R.drawable.ic_list_empty_new)

        // The action controller gets this activity's feedId and viewModel, plus four action views
        // that share one filterColor. Each view then gets its click handler. The comment-count
        // view uses a plain click listener instead of onActionClickListener.
        val controller = actionController
        val host = controller.activity
        controller.feedId = host.feedId
        controller.viewModel = host.viewModel
        controller.likeActionView = host.findViewById(R.id.view_detail_action_like)
        controller.likeActionView.filterColor = -16777216
        controller.hugActionView = host.findViewById(R.id.view_detail_action_hug)
        controller.hugActionView.filterColor = -16777216
        controller.collectActionView = host.findViewById(R.id.view_detail_action_collect)
        controller.collectActionView.filterColor = -16777216
        controller.extraActionView = host.findViewById(R.id.view_detail_action_comment)
        controller.extraActionView.filterColor = -16777216
        controller.likeActionView.onActionClickListener = ClickToggleLambda(controller)
        controller.hugActionView.onActionClickListener = ClickRequestLambda(controller)
        controller.collectActionView.onActionClickListener = CollectRequestLambda(controller)
        controller.extraActionView.setOnClickListener(DispatchingClickListener(11, controller))
        // Exposes the controller to outside callers as detailActionListener.
        host.detailActionListener = DetailActionListener(controller)
        controller.owerTag = host.findViewById(R.id.ower_tag)
        LogHelper.log()

        // Theme 3 gets the answer head, theme 4 the poll head, and any other theme the normal
        // head. Each is passed to initCommentViews with the hug animation container and an offset
        // of 0 dp.
        if (theme == 3) {
            answerHeadView = FeedAnswerDetailHeadVIew(this)
            commentController.initCommentViews(
                answerHeadView,
                viewBinding.hugAnimContainer,
                UiUtils.dpToPx(0)
            )
            // The head's onClickListener sends a like tagged "double_click". The poll head sets no
            // such listener.
            answerHeadView?.onClickListener = { actionController.sendLikeAction("double_click", false, true, false) }
        } else if (theme == 4) {
            // A poll: its options take the head's place, and a tap on one votes.
            pollHeadView = PollFeedDetailMultipleChoiceView(this)
            pollHeadView?.from = "内容详情-投票"
            pollHeadView?.listPosition = position
            // The vote view model is scoped to this activity through ViewModelProvider.
            pollHeadView?.voteViewModel = ViewModelProvider(this)[PollVoteViewModel::class.java]
            commentController.initCommentViews(pollHeadView, viewBinding.hugAnimContainer, UiUtils.dpToPx(0))
        } else {
            normalHeadView = NormalFeedDetailHeadView(this)
            normalHeadView?.from = "内容详情-动态"
            normalHeadView?.onClickListener = { actionController.sendLikeAction("double_click", false, true, false) }
            commentController.initCommentViews(
                normalHeadView,
                viewBinding.hugAnimContainer,
                UiUtils.dpToPx(0)
            )
        }

        this.findViewById<View>(R.id.image_detail_back).setOnClickListener { onBackPressed() }
        this.findViewById<View>(R.id.layout_detail_comment).setOnClickListener { commentController.showCommentInput() }
        // The empty listener makes the bottom bar clickable. Taps on its blank area are consumed
        // and do not reach views beneath it.
        this.findViewById<View>(R.id.layout_feed_detail_bottom).setOnClickListener { }

        actionController.pendingAction = ScrollToTopAction(this)

        rightIconView?.setOnClickListener(ClickDispatcher(14, this))

        // Comments are requested only from this callback, after loadFeedDetail has stored the
        // detail.
        loadFeedDetail { detail: FeedDetail ->
            // FLAG_SECURE blocks screenshots while sharing is disabled
            val shouldDisableScreenshot = detail.source?.contentData?.shareMode == false
            // shareMode must be exactly false to set the flag; a null or true value clears it.
            if (shouldDisableScreenshot) {
                this.window.addFlags(8192)
            } else {
                this.window.clearFlags(8192)
            }

            this.showGuideOnce()

            // The topic id is the first entry of topicTagList, or "" when that list is null or
            // empty. A missing content id is also sent as "".
            Analytics.trackFeedView(
                detail.source?.contentData?.id ?: "",
                detail.theme.toString(),
                detail.source?.contentData?.topicTagList?.takeIf { it.isNotEmpty() }?.get(0)?.topicId ?: "",
                this.contentName
            )

            loadComments(this, detail)
        }

        guideLayout = viewBinding.hugAnimContainer
        guideAnimation = viewBinding.hugAnim
        super.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (playEnterAnimation) {
            // The list starts 94 dp below its place and eases up over 600 ms. onAnimationEnd pins
            // translationY to 0 so the list ends exactly in place.
            viewBinding.viewCommentList.translationY = UiUtils.dpToPx(94).toFloat()
            viewBinding.viewCommentList.animate().translationY(0f).setDuration(600)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.viewCommentList.translationY = 0f
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                }).start()
        }
        LogHelper.log()
        // Only a signed-in, uncertified user who was started with showCertify is routed on.
        // Everyone else sees the detail directly.
        if (showDetailCertify && UserSession.isLoggedIn() && !UserSession.isCertified()) {
            ServiceLocator.get(RouterNavigator::class.java).navigate(this, "8")
        }
    }

    override fun onBackPressed() {
        // Notifies listeners watching "lua", passing this postId. It is sent before
        // super.onBackPressed runs.
        val manager = GlobalEventManager.getInstance()
        val event = GlobalEventManager.Event("NOT_RELOAD_FEED_FEEDDETAIL")
        event.whatWatch = arrayOf("lua")
        event.params = mapOf("postId" to feedId)
        event.from = "native"
        manager.sendEvent(event)
        super.onBackPressed()
    }

    override fun onDestroy() {
        val controller = commentController
        // Pending comment-list requests are disposed and then nulled, so nothing can dispose
        // them a second time.
        controller.keyboardObserver?.release()
        controller.pendingRequest?.let { DisposableHelper.dispose(it) }
        controller.pendingRequest = null
        controller.pendingRequestAlt?.let { DisposableHelper.dispose(it) }
        controller.pendingRequestAlt = null
        super.onDestroy()
        // Animations are cancelled only while the float bar is visible.
        if (viewBinding.flAnimationBar.visibility == View.VISIBLE) {
            viewBinding.flAnimationBar.cancelAnimations()
        }
        // A bare String is posted on the default bus, not an event class.
        EventBus.getDefault().post("show_float_bar")
        // Clears the shared likeView field on LikeAnimationManager when this screen is destroyed.
        LikeAnimationManager.likeView = null
    }

    override fun initViewModel() {
        this.viewModel = ViewModelProvider(this).get(FeedDetailViewModel::class.java)
    }

    override fun createViewBinding(): ActivityFeedDetialBinding {
        // Inflated without a parent; the root is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_feed_detial, null, false)
        // Required views are checked in turn, and missingId moves to the next id only after the
        // previous lookup returned non-null. The exception therefore names the first missing view:
        // if hug_anim is absent, the message names hug_anim. The send-comment pop view and the
        // empty view are only checked, not stored, and the root is passed to the binding twice.
        var missingId = R.id.bottom_send_comment_popview
        if ((c1_2.F(R.id.bottom_send_comment_popview, view) as SendCommentPopView?) != null) {
            missingId = R.id.fl_animation_bar
            val floatBar: FloatAnimBar? = c1_2.F(R.id.fl_animation_bar, view) as FloatAnimBar?
            if (floatBar != null) {
                missingId = R.id.hug_anim
                val hugAnim: LottieAnimationView? = c1_2.F(R.id.hug_anim, view) as LottieAnimationView?
                if (hugAnim != null) {
                    missingId = R.id.hug_anim_container
                    val hugAnimContainer: FrameLayout? = c1_2.F(R.id.hug_anim_container, view) as FrameLayout?
                    if (hugAnimContainer != null) {
                        val root = view as ConstraintLayout
                        missingId = R.id.view_comment_list
                        val commentList: FeedCommentListView? = c1_2.F(R.id.view_comment_list, view) as FeedCommentListView?
                        if (commentList != null) {
                            missingId = R.id.view_empty_root
                            if ((c1_2.F(R.id.view_empty_root, view) as HerEmptyView?) != null) {
                                return ActivityFeedDetialBinding(root, floatBar, hugAnim, hugAnimContainer, root, commentList)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun currentFeedId(): String = feedId

    override fun getCurrentDetail(): FeedDetail? = feedDetail

    /**
     * True for content with status 5 (visible to its author only), so a screenshot of it offers
     * no share dialog. A missing detail gives false.
     */
    override fun isScreenShareBlocked(): Boolean = feedDetail?.source?.contentData?.status == 5

    /**
     * Wraps the caller's callbacks in FeedDetailLoadedHandler and ApiErrorHandler before handing
     * them to the view model.
     */
    override fun fetchDetail(callback: (FeedDetail) -> Unit, onFail: (ApiException?) -> Unit) {
        viewModel.getFeedDetail(feedId, contentName, FeedDetailLoadedHandler(this, callback), ApiErrorHandler(onFail))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDetailUpdateEvent(event: FeedContentStatusEvent) {
        // A status change for this feed triggers a refetch. The new detail is rebroadcast with
        // this screen's list position, stored, and pushed into the right icon and the head view.
        // IgnoreErrorForContentStatus drops failures.
        if (event.feedId == feedId) {
            viewModel.getFeedDetail(feedId, contentName, { detail ->
                EventBus.getDefault().post(
                    FeedDetailUpdateEvent(
                        position, FeedActionData().apply {
                            feedId = detail.source?.id ?: ""
                            data = detail
                        }
                    )
                )
                feedDetail = detail
                updateRightIcon(this)
                detail.source?.let {
                    if (theme == 3) answerHeadView?.setData(it) else normalHeadView?.setData(it)
                    pollHeadView?.setData(it)
                }
            }, IgnoreErrorForContentStatus)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDetailUpdateEvent(event: FeedDetailUpdateEvent) {
        // A deletion for this feed, such as the one postFeedDeleted posts, closes the screen after
        // 500 ms. The rest of the handler still runs.
        if (event.data.feedId == feedId && event.data.isDeleted) {
            viewBinding.layoutRoot.postDelayed({ finish() }, 500L)
        }
        // The event matches this screen if either its feedId or its postId equals feedId.
        val isThisFeed = event.data.feedId == feedId || TextUtils.equals(event.data.postId, feedId)
        val contentDetail = event.data.feedDetail
        if (isThisFeed && contentDetail != null) {
            actionController.bindOwnerTag(contentDetail.selected)
        }
        // A selection for this feed sets hasSelectedPoll and reloads comments from index 0.
        if (isThisFeed && event.data.selected != null) {
            hasSelectedPoll = true
            feedDetail?.let { loadComments(this, it, true, false) }
        }
        event.data.postId
        LogHelper.log()
        // A field of -1 means unchanged: with likeCount -1 and liked 1, only liked is written. The
        // like and collect buttons are then redrawn from the stored values, and any value above 0
        // shows as selected.
        if (TextUtils.equals(event.data.postId, feedId)) {
            if (event.data.likeCount != -1) {
                this.feedDetail?.source?.contentData?.likeCount = event.data.likeCount
            }
            if (event.data.liked != -1) {
                this.feedDetail?.source?.contentData?.liked = event.data.liked
            }
            if (event.data.collectCount != -1) {
                this.feedDetail?.source?.contentData?.collectCount = event.data.collectCount
            }
            if (event.data.collected != -1) {
                this.feedDetail?.source?.contentData?.collected = event.data.collected
            }
            this.feedDetail?.source?.contentData?.let {
                actionController.likeActionView.setActionSelect(it.liked > 0)
            }
            this.feedDetail?.source?.contentData?.let {
                actionController.collectActionView.setActionSelect(it.collected > 0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedCollectUpdateEvent(event: FeedCollectUpdateEvent) {
        event.data.postId
        LogHelper.log()
        // Unlike the handler above, both values are written with no -1 check. The collect button
        // is then reselected from collected > 0.
        if (event.data.postId == feedId) {
            this.feedDetail?.source?.contentData?.let {
                it.collectCount = event.data.collectCount
                it.collected = event.data.collected
            }
            this.feedDetail?.source?.contentData?.let {
                actionController.collectActionView.setActionSelect(it.collected > 0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedHugUpdateEvent(event: FeedHugUpdateEvent) {
        event.data.postId
        LogHelper.log()
        // Hugs follow the same pattern: count and state are copied, and the hug button is selected
        // when hugged is above 0.
        if (event.data.postId == feedId) {
            this.feedDetail?.source?.contentData?.let {
                it.hugCount = event.data.hugCount
                it.hugged = event.data.hugged
            }
            this.feedDetail?.source?.contentData?.let {
                actionController.hugActionView.setActionSelect(it.hugged > 0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedTopStatusChangeEvent(event: FeedTopStatusChangeEvent) {
        // Only feedDetail is replaced; no view is refreshed, and failures are dropped.
        if (event.feedId == feedId) {
            viewModel.getFeedDetail(feedId, contentName, { detail ->
                feedDetail = detail
            }, IgnoreErrorForTopStatus)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppendCommentCountEvent(event: CommentCountEvent) {
        // Adds the event's count to both the stored commentCount and the button's current count,
        // so 3 plus 1 gives 4. A null stored count starts from 0. A result of 0 clears the label
        // rather than showing "0".
        val contentData = feedDetail?.source?.contentData
        val count = event.count
        if (contentData != null) {
            contentData.commentCount = (feedDetail?.source?.contentData?.commentCount ?: 0) + count
        }
        val commentView = actionController.extraActionView
        val newCount = commentView.getCurrentCount() + count
        commentView.count = newCount
        commentView.countView?.text = if (newCount == 0) "" else newCount.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {
        // Only state 3 is handled; every other publish state returns here.
        if (event.state != 3) return
        val postId = event.publishResult?.postId ?: ""
        if (postId == feedId) {
            // A publish for this feed refetches and rebroadcasts the detail the same way the
            // content-status handler does. It does not update the right icon.
            viewModel.getFeedDetail(feedId, contentName, { detail ->
                feedDetail = detail
                EventBus.getDefault().post(
                    FeedDetailUpdateEvent(
                        position, FeedActionData().apply {
                            feedId = detail.source?.id ?: ""
                            data = detail
                        }
                    )
                )
                detail.source?.let {
                    if (theme == 3) answerHeadView?.setData(it) else normalHeadView?.setData(it)
                    pollHeadView?.setData(it)
                }
            }, IgnoreErrorForPublishSuccess)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnBadgeStateChangedEvent(event: OnBadgeStateChangedEvent) {
        LogHelper.log()
        val currentTime = System.currentTimeMillis()
        // ignore badge changes arriving within two seconds of the last one
        if (abs(currentTime - lastBadgeEventTime) < 2000) return
        // The time is recorded only for accepted events, so the window counts from the last event
        // acted on. Events at 0, 1500 and 2500 ms refresh at 0 and 2500. Because of abs, an event
        // stamped less than 2 s before the stored time is also dropped.
        lastBadgeEventTime = currentTime
        // Only the content's author refetches. The refresh updates the icon and reloads comments
        // from index 0; failures are dropped.
        if (TextUtils.equals(feedDetail?.source?.userInfo?.userId, UserSession.getUserId())) {
            viewModel.getFeedDetail(feedId, contentName, { detail ->
                feedDetail = detail
                updateRightIcon(this)
                loadComments(this, detail, true, false)
                if (detail.source != null) {
                    UserSession.getUserId()
                }
            }, IgnoreErrorForBadgeState)
        }
    }

    fun loadFeedDetail(onSuccess: ((FeedDetail) -> Unit)?) {
        // On success, every content view is shown, the detail is stored, and the author row,
        // action bar and head are filled. onSuccess runs last, so it sees feedDetail already set.
        viewModel.getFeedDetail(feedId, contentName, { detail ->
            emptyView.visibility = View.GONE
            viewBinding.viewCommentList.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
            avatar.visibility = View.VISIBLE
            feedDetail = detail
            val selectedPoll = detail.source?.contentData?.selected
            // Recomputed on each load, so a null selected value resets it to false.
            hasSelectedPoll = selectedPoll != null
            updateRightIcon(this)
            detail.source?.let { source ->
                source.userInfo?.let { user ->
                    avatar.setOnClickListener(
                        SwitchClickListener(
                            16,
                            user
                        )
                    )
                    avatar.setAvatar(user.avatarUrl, user.decorators?.avatarFrame)
                    nickCreatorView.bindNickCreator(
                        user.name,
                        user.decorators?.topicContentCreatorTag?.icon,
                        user.decorators?.topicContentCreatorTag?.action,
                        user.userId
                    )
                    user.userId
                    val isOtherUser = user.userId != UserSession.getUserId()
                    // isLoadingMore holds whether the viewer is this content's author, and
                    // onShowReportDialogEvent reads it to pick the menu. The follow button shows
                    // only for other users' content.
                    commentController.isLoadingMore = !isOtherUser
                    followButton.visibility = if (isOtherUser) View.VISIBLE else View.GONE
                    followButton.targetUserId = user.userId
                    followButton.relation = user.relation
                }
            }

            val contentData = detail.source?.contentData
            // The action bar is bound only when content data exists. Each button is selected when
            // its state value is above 0; the comment button is never shown as selected.
            if (contentData != null) {
                actionController.contentData = contentData
                actionController.likeActionView.bind(
                    LikeConfigResolver.resolveLikeStyle(contentData, FeedDetailActionItem.liked),
                    contentData.liked > 0,
                    contentData.likeCount
                )
                actionController.hugActionView.bind(FeedDetailActionItem.hug, contentData.hugged > 0, contentData.hugCount)
                actionController.collectActionView.bind(FeedDetailActionItem.collect, contentData.collected > 0, contentData.collectCount)
                actionController.extraActionView.bind(FeedDetailActionItem.comment, false, contentData.commentCount)
            }
            detail.source?.let { source ->
                if (theme == 3) answerHeadView?.setData(source) else {
                    actionController.bindOwnerTag(source.contentData?.selected)
                    normalHeadView?.setData(source)
                    pollHeadView?.setData(source)
                }
            }
            onSuccess?.invoke(detail)
        }, { exception ->
            viewBinding.viewCommentList.visibility = View.GONE
            bottomLayout.visibility = View.GONE
            avatar.visibility = View.GONE
            followButton.visibility = View.GONE
            // For codes 40002, 1007 and 410002, the screen posts a deletion, shows the empty view
            // and goes back after 2 s. The first two show fixed text, while 410002 shows
            // exception.errorMessage.
            if (exception?.errorCode == 40002) {
                postFeedDeleted(this)
                emptyView.postDelayed({ onBackPressed() }, 2000L)
                emptyView.showEmpty()
                emptyView.setEmptyText("该内容已被作者删除")
            } else if (exception?.errorCode == 1007) {
                postFeedDeleted(this)
                emptyView.postDelayed({ onBackPressed() }, 2000L)
                emptyView.showEmpty()
                emptyView.setEmptyText("无权限查看该内容")
            } else if (exception?.errorCode == 410002) {
                postFeedDeleted(this)
                emptyView.postDelayed({ onBackPressed() }, 2000L)
                emptyView.showEmpty()
                emptyView.setEmptyText(exception.errorMessage)
            } else {
                // Any other failure, including a null exception, offers a reload. The reload
                // passes the same callback on, so it still runs once the detail loads.
                emptyView.showErrorWithReload()
                emptyView.setEmptyText("加载失败")
                emptyView.onReloadClickListener = { loadFeedDetail(onSuccess) }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFeedCommentEvent(event: CommentListRefreshEvent) {
        // Reloads comments from index 0; nothing happens before the detail has loaded.
        feedDetail?.let { loadComments(this, it, true, false) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentEvent(event: TopCommentChangedEvent) {
        feedDetail?.let { loadComments(this, it, true, false) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreCommentEvent(event: LoadMoreCommentEvent) {
        // Continues from the view model's pageIndex with isLoadMore set.
        feedDetail?.let { loadComments(this, it, false, true) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentFeedEvent(event: LoadCommentsEvent) {
        // Returns early unless resumed is true, so a paused instance does not open the input.
        if (!resumed) return
        commentController.showCommentInput()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentBtnClick(event: CommentDetailHolder) {
        if (!resumed) return
        val controller = commentController
        val comment = event.detail
        val host = controller.activity
        // A signed-out user goes to login and an uncertified user is routed away. Only a certified
        // user reaches the reply input.
        if (UserSession.isLoggedIn()) {
            if (!UserSession.isCertified()) {
                ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
            } else {
                comment.postId
                LogHelper.log()
                controller.isInputShowing
                LogHelper.log()
                val replyCommentId = comment.commentId
                // Records the target comment and restores any draft saved under its id into the
                // send view, before the input is shown.
                host.commentId = replyCommentId
                CommentDraftStore.restoreDraft(replyCommentId, controller.sendCommentView)
                // If the input is already open, the reply hint and target follow the new comment
                // and the keyboard is raised.
                if (controller.isInputShowing) {
                    controller.replyComment = comment
                    controller.sendCommentView?.setReplyCommentHint(comment.user?.name ?: "")
                    CommentController.showKeyboard(controller.sendCommentView?.input)
                } else {
                    // With the input closed, the send view replaces the bottom bar and the reply
                    // hint is set. Focus moves to the text field before showSoftInput, which acts
                    // on the focused view.
                    LogHelper.log()
                    controller.replyComment = comment
                    controller.sendCommentView?.visibility = View.VISIBLE
                    controller.bottomLayout?.visibility = View.GONE
                    controller.sendCommentView?.setReplyCommentHint(comment.user?.name ?: "")
                    val input = controller.sendCommentView?.input
                    if (input != null) {
                        input.requestFocus()
                        val inputMethodManager =
                            input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(input, 0)
                    }
                }
            }
        } else {
            host.startActivity(Intent(host, LoginDispatchActivity::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowReportDialogEvent(event: CommentLongPressEvent) {
        if (!resumed) return
        val controller = commentController
        // Without a comment, no dialog opens.
        val comment = event.comment ?: return
        val isMine = UserSession.getUserId() == comment.owner
        // isLoadingMore marks the viewer as the content's author. With showTopAction, the author
        // gets pin or unpin, copy and delete on their own comment. On another user's comment they
        // get pin or unpin, copy, report, and a block line set to delete. For example, an author
        // long-pressing another user's pinned comment sees UN_MAKE_TOP, COPY, REPORT and DELETE.
        if (controller.isLoadingMore) {
            if (event.showTopAction) {
                val isTop = event.isTop
                if (isMine) {
                    // Line visibility is set first, then the hug, copy and report lines are
                    // filled.
                    controller.reportDialog?.setReportLineVisible(true)
                    controller.reportDialog?.setBlockLineVisible(false)
                    controller.reportDialog?.hideDeleteLine()
                    controller.reportDialog?.setHugAction(if (isTop) CommentAction.UN_MAKE_TOP else CommentAction.MAKE_TOP)
                    controller.reportDialog?.setCopyAction(CommentAction.COPY)
                    controller.reportDialog?.setReportAction(CommentAction.DELETE)
                } else {
                    controller.reportDialog?.setReportLineVisible(true)
                    controller.reportDialog?.setBlockLineVisible(true)
                    controller.reportDialog?.hideDeleteLine()
                    controller.reportDialog?.setHugAction(if (isTop) CommentAction.UN_MAKE_TOP else CommentAction.MAKE_TOP)
                    controller.reportDialog?.setCopyAction(CommentAction.COPY)
                    controller.reportDialog?.setReportAction(CommentAction.REPORT)
                    val dialog = controller.reportDialog
                    if (dialog != null) {
                        val action = CommentAction.DELETE
                        dialog.blockLine?.setItem(action.iconRes, action.textColor, action.label)
                        dialog.blockReason = action.code
                    }
                }
            } else if (isMine) {
                controller.reportDialog?.setReportLineVisible(false)
                controller.reportDialog?.setBlockLineVisible(false)
                controller.reportDialog?.hideDeleteLine()
                controller.reportDialog?.setHugAction(CommentAction.COPY)
                controller.reportDialog?.setCopyAction(CommentAction.DELETE)
            } else {
                controller.reportDialog?.setReportLineVisible(true)
                controller.reportDialog?.setBlockLineVisible(false)
                controller.reportDialog?.hideDeleteLine()
                controller.reportDialog?.setHugAction(CommentAction.COPY)
                controller.reportDialog?.setCopyAction(CommentAction.REPORT)
                controller.reportDialog?.setReportAction(CommentAction.DELETE)
            }
        } else if (isMine) {
            controller.reportDialog?.setReportLineVisible(false)
            controller.reportDialog?.setBlockLineVisible(false)
            controller.reportDialog?.hideDeleteLine()
            controller.reportDialog?.setHugAction(CommentAction.COPY)
            controller.reportDialog?.setCopyAction(CommentAction.DELETE)
        } else {
            controller.reportDialog?.setReportLineVisible(false)
            controller.reportDialog?.setBlockLineVisible(false)
            controller.reportDialog?.hideDeleteLine()
            controller.reportDialog?.setHugAction(CommentAction.COPY)
            controller.reportDialog?.setCopyAction(CommentAction.REPORT)
        }
        // The dialog keeps the whole event as its target. Nothing shows if reportDialog is null.
        val dialog = controller.reportDialog
        if (dialog != null) {
            dialog.reportTarget = event
        }
        dialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreChildCommentEvent(event: ParentCommentHolder) {
        val parentCommentId = event.parentCommentId
        // Finds the loaded list whose parent comment id matches; if no list matches, the event is
        // ignored.
        val commentList = commentController.commentLists.firstOrNull {
            parentCommentId == it.parentComment?.commentId
        }
        if (commentList != null) {
            val model = viewModel
            val startIndex = commentList.childrenStartIndex
            val onSuccess = CommentListLoader(this, parentCommentId)
            val onFail = EmptyAction
            // Asks for 10 children starting at the list's childrenStartIndex, so a start of 10
            // sends index "10". Failures end in EmptyAction.
            val params = mapOf(
                "commentId" to parentCommentId,
                "index" to startIndex.toString(),
                "count" to "10"
            )
            model.launchApiWithCallbacks(
                block = CommentSubListCoroutine(model, params, null),
                onSuccess = CommentSubListHandler(onFail, onSuccess),
                onFailure = ApiErrorLogHandler(onFail)
            )
        }
    }
}
