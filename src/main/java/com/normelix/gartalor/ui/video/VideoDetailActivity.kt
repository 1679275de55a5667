/*
 * Shows one feed post's video on a full-screen page that can be slid closed, with a bottom action
 * bar and a pop-up comment list that has a reply input. The activity owns three helpers
 * (CommentInputController, VideoPlaybackController and VideoDetailViews), whose view fields are
 * filled in init, and one VideoDetailViewModel that loads the post detail and the comment pages.
 * Data flows from loadDetail into feedDetail and then into loadComments, which uses the post's
 * theme to choose between fetching comments and hiding the comment UI. EventBus handlers on the
 * main thread reload the detail, page through comments, adjust counts or open the reply input and
 * report menu, and several of them post a FeedDetailUpdateEvent tagged with position. onCreate
 * must run before requestAudioFocus and onDestroy, because it builds the handler thread and the
 * focus objects they use.
 */
package com.normelix.gartalor.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider

import app.click.ActionClickListener
import com.normelix.gartalor.net.ApiException
import app.binding3.SlideImageBinding
import app.click.TypedClickListener
import app.comment.CommentAction
import base.AppContext
import app.dispatch4.ActionRunnable
import app.dispatch4.CallbackDispatcher
import app.feed.drag.SendButtonClickListener
import app.guide.DispatchClickListener
import prefs.ActivityRef
import app.login.UserSession
import app.mention2.CommentDraftStore
import app.mention2.MentionCache
import app.net.RouterNavigator
import deviceid.NetworkUtil
import app.router.ServiceLocator
import io.reactivex.internal.disposables.DisposableHelper
import app.toast.ToastUtil
import app.topic.ClickHandler
import app.color.FlagHolder
import prefs.SpUtils
import app.video.comment.CollectToggleAction
import app.video.comment.CommentInputChangeAction
import app.video.comment.CommentInputController
import app.video.comment.CommentMenuAction
import app.video.comment.HugToggleAction
import app.video.comment.LikeToggleAction
import app.video.comment.MentionProfileAction
import app.video.comment.VideoDetailViews
import app.video.comment.VideoPlaybackController
import app.video.comment.VideoSeekListener
import app.video.detail.ApiExceptionForwarder
import app.video.detail.AudioFocusListener
import app.video.detail.CommentListAppender
import app.video.detail.CommentListHandler
import app.video.detail.CommentListRefresher
import app.video.detail.CommentLoadingHider
import app.video.detail.CommentPageHandler
import app.video.detail.CommentPostErrorLogger
import app.video.detail.FeedDetailBindHandler
import app.video.detail.FeedDetailHandler
import app.video.detail.GetCommentListCoroutine
import app.video.detail.GetCommentSubListCoroutine
import app.video.detail.ImageBrowserCallback
import app.video.detail.LikeErrorLogger
import app.video.detail.NoOpAction
import app.video.detail.NoopCallback
import app.video.detail.RefreshCommentsAction
import app.video.detail.SendCommentAction
import app.video.detail.ShowCommentPanelAction
import app.video.detail.VideoDetailErrorHandler
import app.video.detail.VideoDetailViewModel
import app.videocomment.AtDataViewModel
import app.invitation.InvitationClickListener
import app.follow.callbacks.ClickHandler as FollowClickHandler
import feed.CommentCountEvent
import feed.CommentDetailHolder
import feed.CommentLongPressEvent
import feed.LoadCommentsEvent
import feed.LoadMoreCommentEvent
import feed.ParentCommentHolder
import feed.TopCommentChangedEvent
import feed.share.FeedDetailBase

import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.VideoPrimaryView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import com.normelix.gartalor.local.event.OnBadgeStateChangedEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.feed.detail.view.FeedDetailBottomActionItemView
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.ui.video.commnet.VideoCommentListPopView
import com.normelix.gartalor.ui.video.view.VideoPlayIconView
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.yo.wrapper_imagebrowser.SlideImageLayout
import keyboard.KeyboardUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

/**
 * The activity inherits its init, binding and view-model hooks from FeedDetailBase; the lint
 * suppression covers text set from built strings such as comment counts.
 */
@SuppressLint("SetTextI18n")
class VideoDetailActivity : FeedDetailBase<SlideImageBinding>() {
    companion object {
        /**
         * Static flag, exposed as a plain field to Java. It is set true at the end of onCreate and
         * false in onDestroy.
         */
        @JvmField
        var isRunning: Boolean = false

        /**
         * Fetches a page of top-level comments or hides the comment UI, depending on the post's
         * theme. With a null detail it does nothing. The overloads let Java callers omit the two
         * flags, which both default to false.
         */
        @JvmStatic
        @JvmOverloads
        fun loadComments(
            activity: VideoDetailActivity,
            feedDetail: FeedDetail?,
            isEnabled: Boolean = false,
            forceRefresh: Boolean = false
        ) {
            if (feedDetail == null) {
                return
            }
            // Only themes 1 and 3 load comments. Theme 2 keeps the bottom bar but hides both
            // comment entries, and any other theme hides the whole bottom bar.
            if (feedDetail.theme == 0x1 || feedDetail.theme == 0x3) {
                val viewModel = activity.viewModel
                val postId = activity.feedId
                val onSuccess = CommentListRefresher(activity, forceRefresh)
                val onFail = CommentLoadingHider(activity, forceRefresh)
                // With isEnabled true the page starts at index "0", so the list restarts from the
                // top. Otherwise it continues from the view model's offset: with an offset of 20
                // and a page size of 10, this asks for comments 20 onward, 10 at a time.
                val params = mapOf(
                    "postId" to postId,
                    "index" to if (isEnabled) "0" else viewModel.offset.toString(),
                    "count" to viewModel.pageSize.toString(),
                    "source" to "videoDetail"
                )
                // Both the refresher and the loading hider go to CommentPageHandler, so a page
                // result can reach either one. A request failure goes to LikeErrorLogger, which
                // gets the same hider so loading also stops on errors.
                viewModel.launchApiWithCallbacks(
                    block = GetCommentListCoroutine(viewModel, params, null),
                    onSuccess = CommentPageHandler(viewModel, onSuccess, onFail),
                    onFailure = LikeErrorLogger(onFail)
                )
                return
            }
            if (feedDetail.theme == 0x2) {
                activity.actionController.commentActionView.visibility = View.GONE
                activity.actionController.detailComment.visibility = View.GONE
                return
            }
            // Reached for any theme other than 1, 2 or 3.
            activity.bottomLayout.visibility = View.GONE
        }
    }

    lateinit var contentLayout: ViewGroup
    lateinit var emptyView: HerEmptyView
    /**
     * Stays null until a detail load succeeds. Handlers that need it, such as
     * onLoadMoreCommentEvent and refreshCommentEvent, do nothing while it is null.
     */
    var feedDetail: FeedDetail? = null
    var isDetailLoaded = false
    /**
     * Time in milliseconds of the last badge event that was acted on. It is used by the two-second
     * guard in onOnBadgeStateChangedEvent.
     */
    var lastBadgeEventTime = 0L
    /**
     * Built only on API 26 and above. requestAudioFocus checks the same version before reading it,
     * so older devices never touch this uninitialized lateinit.
     */
    lateinit var audioFocusRequest: AudioFocusRequest
    lateinit var audioAttributes: AudioAttributes
    lateinit var audioHandler: AudioHandler
    /**
     * Background thread whose looper delivers audio focus changes. It is quit in onDestroy.
     */
    lateinit var audioThread: HandlerThread
    lateinit var audioFocusListener: AudioFocusListener
    lateinit var audioManager: AudioManager
    lateinit var viewModel: VideoDetailViewModel
    /**
     * The three helpers are created with the activity during construction, but their view fields
     * are assigned only in init, so they cannot be used before init runs.
     */
    val commentController = CommentInputController(this)
    val videoController = VideoPlaybackController(this)
    val actionController = VideoDetailViews(this)
    /**
     * Read from the "feedId" extra in init. It is compared against incoming events so that only
     * updates for this post are handled.
     */
    var feedId: String = ""
    lateinit var commentContainerLayout: ViewGroup
    /**
     * List position of the post, or -1 when the extra is absent. It is echoed in each
     * FeedDetailUpdateEvent this page posts.
     */
    var position: Int = -1
    lateinit var videoCommentListPopView: VideoCommentListPopView
    /**
     * Id of the comment being replied to, set in onCommentBtnClick. It is also the key used to
     * restore a saved reply draft.
     */
    var replyCommentId: String = ""
    lateinit var bottomLayout: ViewGroup
    /**
     * Cleared when the comment panel is shown and set back to true by the list's dismiss listener.
     * It gates slide-to-close through slideEnabled.
     */
    var isCommentPanelHidden = true

    /** Set once a slide-to-close drag has gone past 5% of the height. */
    @JvmField
    var isSliding = false

    /** Slide-to-close works only while the comment panel is hidden. */
    val slideEnabled: Boolean
        get() = isCommentPanelHidden

    /** Runs on every slide-to-close update: the soft keyboard goes down while the page is dragged. */
    @JvmField
    val slideHandler = SlideHandler(this)

    /**
     * Keeps the activity only to reach its window's decor view for hiding the keyboard.
     */
    class SlideHandler(private val activity: VideoDetailActivity) {
        fun handleSlide() {
            KeyboardUtils.hideSoftInput(activity.window.decorView)
        }
    }

    /**
     * handleMessage is empty. The handler exists only to run the focus listener's callbacks on
     * audioThread's looper.
     */
    class AudioHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(message: Message) {
        }
    }

    /**
     * Entry point for opening this page. The extra keys must match the ones init reads ("feedId"
     * and "position").
     */
    class Launcher {
        companion object {
            @JvmStatic
            fun start(context: Context, position: Int, feedId: String) {
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("feedId", feedId)
                intent.putExtra("position", position)
                context.startActivity(intent)
            }
        }
    }


    /**
     * Mention caches are cleared after the base finish. This happens on every finish path,
     * including the automatic one in onPublishMomentPostSuccess.
     */
    override fun finish() {
        super.finish()
        MentionCache.clearProfiles()
        MentionCache.pendingNicks.clear()
    }

    /**
     * Reads the intent extras, wires every view and listener, starts the detail load and shows
     * one-time hints. feedId must be read first, because the controllers copy it below.
     */
    override fun init() {
        // A missing feedId becomes "", which currentFeedId() then returns.
        feedId = intent.getStringExtra("feedId") ?: ""
        position = intent.getIntExtra("position", -1)
        bottomLayout = findViewById(R.id.layout_video_detail_bottom)
        contentLayout = findViewById(R.id.layout_video_detail_content)
        commentContainerLayout = findViewById(R.id.layout_comment_list_container)
        commentContainerLayout.setOnClickListener(ClickHandler(8, this))
        videoCommentListPopView = findViewById(R.id.view_comment_list)
        // Closing the comment list resets the panel flag, hides its container and clears any typed
        // reply, so slide-to-close works again.
        videoCommentListPopView.onDismissListener = {
            isCommentPanelHidden = true
            commentContainerLayout.visibility = View.GONE
            commentController.sendCommentPopView?.clearEditText()
        }
        findViewById<TextView>(R.id.text_detail_comment_on_page)
        emptyView = findViewById(R.id.view_empty_root)

        // Bottom action bar: like, hug, collect and comment entries
        val viewsActivity = actionController.activity
        // This copies the values as they are now, so later changes to feedId do not reach the
        // action bar. It also reads the lateinit viewModel, which throws unless initViewModel has
        // run before init.
        actionController.feedId = viewsActivity.feedId
        actionController.viewModel = viewsActivity.viewModel
        actionController.likeActionView =
            viewsActivity.findViewById<FeedDetailBottomActionItemView>(R.id.view_detail_action_like)
        actionController.hugActionView =
            viewsActivity.findViewById<FeedDetailBottomActionItemView>(R.id.view_detail_action_hug)
        actionController.collectActionView =
            viewsActivity.findViewById<FeedDetailBottomActionItemView>(R.id.view_detail_action_collect)
        actionController.commentActionView =
            viewsActivity.findViewById<FeedDetailBottomActionItemView>(R.id.view_detail_action_comment)
        actionController.detailComment = viewsActivity.findViewById<RelativeLayout>(R.id.layout_detail_comment)
        // Like, hug and collect each get their own toggle action, which works through
        // actionController.
        actionController.likeActionView.onActionClickListener = LikeToggleAction(actionController)
        actionController.hugActionView.onActionClickListener = HugToggleAction(actionController)
        actionController.collectActionView.onActionClickListener = CollectToggleAction(actionController)
        actionController.commentActionView.setOnClickListener(SendButtonClickListener(20, actionController))

        // Video player views
        val playbackActivity = videoController.activity
        videoController.videoCoverImageView = playbackActivity.findViewById<ImageView>(R.id.image_video_cover)
        videoController.videoView = playbackActivity.findViewById<VideoPrimaryView>(R.id.view_video)
        videoController.videoSeekBar = playbackActivity.findViewById<SeekBar>(R.id.view_video_seekbar)
        videoController.videoStartTimeView = playbackActivity.findViewById<TextView>(R.id.text_video_start_time)
        videoController.videoEndTimeView = playbackActivity.findViewById<TextView>(R.id.text_video_end_time)
        videoController.playIconView = playbackActivity.findViewById<VideoPlayIconView>(R.id.image_play_icon)
        playbackActivity.findViewById<View>(R.id.view_video_mask)
            .setOnClickListener(InvitationClickListener(5, videoController))
        // The seek bar's drag and progress changes go to the playback controller.
        videoController.videoSeekBar.setOnSeekBarChangeListener(VideoSeekListener(videoController))

        // Comment input and report dialog
        val commentActivity = commentController.activity
        commentController.viewModel = commentActivity.viewModel
        // The keyboard helper built here is released first thing in onDestroy.
        commentController.keyboardHelper = ActivityRef(
            commentActivity,
            commentActivity.windowManager,
            commentActivity.window.decorView,
            CallbackDispatcher(14, commentController)
        )
        commentController.videoCommentListPopView = commentActivity.findViewById(R.id.view_comment_list)
        // The send pop view is nullable, so every later setup step uses safe calls and is skipped
        // if the view is absent.
        val sendCommentPopView: SendCommentPopView? =
            commentActivity.findViewById(R.id.bottom_send_comment_popview)
        commentController.sendCommentPopView = sendCommentPopView
        sendCommentPopView?.input?.setAtSearchUserView(commentController.sendCommentPopView)
        commentController.sendCommentPopView?.input?.setupAtHandler()
        commentController.sendCommentPopView?.setItemClickListener(MentionProfileAction(commentController))
        commentController.sendCommentPopView?.afterTextChangedListener = CommentInputChangeAction(commentController)
        // The mention view model is scoped to this activity, so the input keeps the same instance
        // while the page lives.
        val atDataViewModel = ViewModelProvider(commentActivity).get(AtDataViewModel::class.java)
        commentController.sendCommentPopView?.viewModel = atDataViewModel
        commentController.commentListView = commentController.videoCommentListPopView.commentListView
        commentController.sendCommentPopView?.onSendBtnClickListener =
            FollowClickHandler(FollowClickHandler.TYPE_SEND_COMMENT, commentController)
        // One report dialog is created for the page. onShowReportDialogEvent reconfigures its
        // lines before each show.
        val reportDialog = FeedReportDialog(commentActivity)
        commentController.reportDialog = reportDialog
        reportDialog.onReportSubmit = CommentMenuAction(commentController)

        findViewById<View>(R.id.image_video_detail_back).setOnClickListener(
            { onBackPressed() }
        )
        findViewById<View>(R.id.layout_detail_comment).setOnClickListener(
            FollowClickHandler(FollowClickHandler.TYPE_COMMENT_INPUT, this)
        )
        findViewById<View>(R.id.image_video_detail_right).setOnClickListener(DispatchClickListener(19, this))

        findViewById<View>(R.id.layout_video_bottom).setOnClickListener(TypedClickListener(2))

        videoCommentListPopView.setOnSendCommentClickListener(SendCommentAction(this))
        videoCommentListPopView.setOnCommentLineClickListener(RefreshCommentsAction(this))
        commentController.onDismiss = NoopCallback
        // Tapping the comment entry in the action bar opens the comment panel through
        // ShowCommentPanelAction.
        actionController.onCommentClick = ShowCommentPanelAction(this)

        // First detail load. FeedDetailBindHandler receives a lambda that then calls loadComments
        // with default flags, so the comments continue from the view model's offset without a
        // forced refresh.
        viewModel.loadDetail(
            feedId = feedId,
            onSuccess = FeedDetailBindHandler(this) { feedDetail: FeedDetail ->
                loadComments(this, feedDetail)
            },
            onError = VideoDetailErrorHandler(this)
        )

        // The flag is cleared only when the volume check fires. Until that happens, the check runs
        // again every time the page opens, and the toast appears at most once.
        if (SpUtils.getBooleanPref("need_volume_hint_toast", true)) {
            if ((getSystemService("audio") as AudioManager).getStreamVolume(3) == 0) {

                SpUtils.saveToStores(false, "need_volume_hint_toast")
                ToastUtil.show(0, "当前系统音量为0，可调高音量观看视频")
            }
        }
        // netStatus is null when there is no context, no active network or an unlisted type. Null
        // is not "wifi", so those cases count as non-wifi.
        val needTip = SpUtils.getBooleanPref("need_mobile_traffic_hint_toast", true)
        if (needTip && NetworkUtil.isNetworkConnected()) {
            val netStatus = AppContext.getContext()?.let {
                (it.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    ?.let { info ->
                        when (info.type) {
                            0 -> "mobile"
                            ConnectivityManager.TYPE_WIFI -> "wifi"
                            else -> null
                        }
                    }
            }
            // For example, type 0 maps to "mobile", so the flag is cleared and the data-usage
            // toast is shown once. TYPE_WIFI maps to "wifi", and the flag stays set for a later
            // check.
            if (netStatus != "wifi") {
                SpUtils.saveToStores(false, "need_mobile_traffic_hint_toast")
                ToastUtil.show(0, "当前非wifi环境，请注意流量消耗")
            }
        }


        val slideImageLayout = findViewById<SlideImageLayout>(R.id.slide_layout)
        slideImageLayout.setCallback(ImageBrowserCallback(this))
        // Posting to the container delays this runnable until the view hierarchy has been
        // attached.
        viewBinding.container.post(ActionRunnable(17, this))
    }

    override fun currentFeedId(): String = feedId

    /**
     * Returns the cached detail, which is null until a load succeeds.
     */
    override fun getCurrentDetail(): FeedDetail? {
        return feedDetail
    }

    /**
     * Reloads this feed's detail for the base class. Whether feedDetail is updated depends on
     * FeedDetailHandler; errors reach the caller through ApiExceptionForwarder.
     */
    override fun fetchDetail(onSuccess: (FeedDetail) -> Unit, onError: (ApiException?) -> Unit) {
        viewModel.loadDetail(
            feedId,
            FeedDetailHandler(this, onSuccess),
            ApiExceptionForwarder(onError)
        )
    }

    /**
     * This must run before init, which reads viewModel on several lines.
     */
    override fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(VideoDetailViewModel::class.java)
        this.viewModel = viewModel
    }

    /**
     * Inflates the layout and checks six views in a fixed order: the send pop view, the list
     * container, root, the top padding view, the comment list and the empty view. The first view
     * missing throws a NullPointerException naming its resource. Only the root, the
     * ConstraintLayout and the padding view go into the binding; the other checks just confirm
     * that those views exist.
     */
    override fun createViewBinding(): SlideImageBinding {
        val inflate = layoutInflater.inflate(R.layout.activity_video_detial, null as ViewGroup?, false)
        val popview: SendCommentPopView? = c1_2.F(R.id.bottom_send_comment_popview, inflate) as SendCommentPopView?
        if (popview != null) {
            val layout: LinearLayoutCompat? = c1_2.F(R.id.layout_comment_list_container, inflate) as LinearLayoutCompat?
            if (layout != null) {
                val root: ConstraintLayout? = c1_2.F(R.id.root, inflate) as ConstraintLayout?
                if (root != null) {
                    // The inflated root must be a SlideImageLayout, or this cast throws.
                    val layout2 = inflate as SlideImageLayout
                    val view: View? = c1_2.F(R.id.top_padding_view, inflate) as View?
                    if (view != null) {
                        val commentview: VideoCommentListPopView? = c1_2.F(R.id.view_comment_list, inflate) as VideoCommentListPopView?
                        if (commentview != null) {
                            val root2: HerEmptyView? = c1_2.F(R.id.view_empty_root, inflate) as HerEmptyView?
                            if (root2 != null) {
                                return SlideImageBinding(layout2, root, view)
                            } else {
                                val id = R.id.view_empty_root
                                val resourceName = inflate.resources.getResourceName(id)
                                throw NullPointerException("Missing required view with ID: $resourceName")
                            }
                        } else {
                            val id = R.id.view_comment_list
                            val resourceName = inflate.resources.getResourceName(id)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    } else {
                        val id = R.id.top_padding_view
                        val resourceName = inflate.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                } else {
                    val id = R.id.root
                    val resourceName = inflate.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            } else {
                val id = R.id.layout_comment_list_container
                val resourceName = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        } else {
            val id = R.id.bottom_send_comment_popview
            val resourceName = inflate.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Adds the event's count to the number shown. For example, 5 shown plus 2 gives 7, which goes
     * to the detail, the view and its text. A total of 0 shows blank text. The posted update
     * carries the delta, 2, not the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppendCommentCountEvent(event: CommentCountEvent) {
        val newCount = event.count
        val commentActionView = actionController.commentActionView
        val total = commentActionView.getCurrentCount() + newCount
        feedDetail?.source?.contentData?.commentCount = total
        commentActionView.count = total
        commentActionView.countView?.text = if (total == 0) "" else total.toString()
        EventBus.getDefault().post(
            FeedDetailUpdateEvent(
                position, FeedActionData().apply {
                    // Falls back to an empty id when the detail or its source has not loaded yet.
                    feedId = this@VideoDetailActivity.feedDetail?.source?.id ?: ""
                    commentCount = newCount
                }
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDetailUpdateEvent(event: FeedContentStatusEvent) {
        // Only status changes for this page's post trigger a reload. After a successful load, the
        // list is told about the new detail and the cache is replaced, and errors are ignored.
        if (event.feedId == feedId) {
            viewModel.loadDetail(
                feedId = feedId,
                onSuccess = {
                    EventBus.getDefault()
                        .post(FeedDetailUpdateEvent(position, FeedActionData().apply {
                            feedId = it.source?.id ?: ""
                            data = it
                        }))
                    this@VideoDetailActivity.feedDetail = it
                },
                onError = {}
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedTopStatusChangeEvent(event: FeedTopStatusChangeEvent) {
        // A pin-state change for this post only refreshes the cached detail. No update event is
        // posted.
        if (event.feedId == feedId) {
            viewModel.loadDetail(
                feedId = feedId,
                onSuccess = { feedDetail: FeedDetail ->
                    this@VideoDetailActivity.feedDetail = feedDetail
                },
                onError = {}
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreChildCommentEvent(event: ParentCommentHolder) {
        val parentCommentId = event.parentCommentId
        val parentComment =
            commentController.parentComments.firstOrNull { parentCommentId == it.parentComment?.commentId }
        if (parentComment != null) {
            val viewModel = this.viewModel
            val onSuccess = CommentListAppender(this, parentCommentId)
            val onFail = NoOpAction
            val params = mapOf(
                "commentId" to parentCommentId,
                "index" to parentComment.childrenStartIndex.toString(),
                "count" to "10",
                "source" to "videoDetail"
            )
            // On success, CommentListAppender adds the replies under parentCommentId. Failure goes
            // through CommentPostErrorLogger with a no-op action.
            viewModel.launchApiWithCallbacks(
                block = GetCommentSubListCoroutine(viewModel, params, null),
                onSuccess = CommentListHandler(onFail, onSuccess),
                onFailure = CommentPostErrorLogger(onFail)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreCommentEvent(event: LoadMoreCommentEvent) {
        // Loads the next page from the current offset with forceRefresh set. Nothing happens
        // before the detail has loaded.
        feedDetail?.let { loadComments(this, it, isEnabled = false, forceRefresh = true) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnBadgeStateChangedEvent(event: OnBadgeStateChangedEvent) {
        // This flag check runs on every event, even those the time guard then drops.
        FlagHolder.checkFlagAlt()
        val currentTime = System.currentTimeMillis()
        // Events closer together than two seconds are dropped. For example, events at 10000 ms and
        // 11500 ms are 1500 ms apart, so the second one is ignored. abs keeps the guard working if
        // the clock moves backwards.
        if (abs(currentTime - lastBadgeEventTime) < 2000L) {
            return
        }
        lastBadgeEventTime = currentTime
        // Only the post's author reloads comments, from index 0, after enabling the comment
        // controller.
        if (TextUtils.equals(feedDetail?.source?.userInfo?.userId, UserSession.getUserId())) {
            val curDetail = feedDetail
            if (curDetail != null) {
                commentController.isEnabled = true
                loadComments(this, curDetail, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {
        // Reacts only to state 3 for this post. A missing publish result compares as "", which
        // matches only when feedId is also empty. On success the page updates its cache, notifies
        // the list and closes itself.
        if (event.state == 3 && (event.publishResult?.postId ?: "") == feedId) {
            viewModel.loadDetail(
                feedId = feedId,
                onSuccess = {
                    this@VideoDetailActivity.feedDetail = it
                    EventBus.getDefault()
                        .post(FeedDetailUpdateEvent(position, FeedActionData().apply {
                            feedId = it.source?.id ?: ""
                            data = it
                        }))
                    finish()
                },
                onError = {}
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowReportDialogEvent(event: CommentLongPressEvent) {
        if (event.comment != null) {
            val item = event.comment
            val isSelf = UserSession.getUserId() == item.owner
            val reportDialog = commentController.reportDialog
            if (commentController.isCommentLoading) {
                if (event.showTopAction) {
                    val isPinned = event.isTop
                    if (isSelf) {
                        reportDialog?.setReportLineVisible(true)
                        reportDialog?.setBlockLineVisible(false)
                        reportDialog?.hideDeleteLine()
                        // The pin line toggles: a pinned comment offers unpin, an unpinned one
                        // offers pin.
                        val hugAction = if (isPinned) CommentAction.UN_MAKE_TOP else CommentAction.MAKE_TOP
                        reportDialog?.setHugAction(hugAction)
                        reportDialog?.setCopyAction(CommentAction.COPY)
                        reportDialog?.setReportAction(CommentAction.DELETE)
                    } else {
                        reportDialog?.setReportLineVisible(true)
                        reportDialog?.setBlockLineVisible(true)
                        reportDialog?.hideDeleteLine()
                        val hugAction2 = if (isPinned) CommentAction.UN_MAKE_TOP else CommentAction.MAKE_TOP
                        reportDialog?.setHugAction(hugAction2)
                        reportDialog?.setCopyAction(CommentAction.COPY)
                        reportDialog?.setReportAction(CommentAction.REPORT)
                        // For another user's comment, the block line is reused to show the delete
                        // action, and its reason code is stored on the dialog.
                        val reason = CommentAction.DELETE
                        if (reportDialog != null) {
                            val title = reason.label
                            reportDialog.blockLine?.setItem(reason.iconRes, reason.textColor, title)
                            reportDialog.blockReason = reason.code
                        }
                    }
                } else if (isSelf) {
                    reportDialog?.setReportLineVisible(false)
                    reportDialog?.setBlockLineVisible(false)
                    reportDialog?.hideDeleteLine()
                    reportDialog?.setHugAction(CommentAction.COPY)
                    reportDialog?.setCopyAction(CommentAction.DELETE)
                } else {
                    reportDialog?.setReportLineVisible(true)
                    reportDialog?.setBlockLineVisible(false)
                    reportDialog?.hideDeleteLine()
                    reportDialog?.setHugAction(CommentAction.COPY)
                    reportDialog?.setCopyAction(CommentAction.REPORT)
                    reportDialog?.setReportAction(CommentAction.DELETE)
                }
            } else if (isSelf) {
                reportDialog?.setReportLineVisible(false)
                reportDialog?.setBlockLineVisible(false)
                reportDialog?.hideDeleteLine()
                reportDialog?.setHugAction(CommentAction.COPY)
                reportDialog?.setCopyAction(CommentAction.DELETE)
            } else {
                reportDialog?.setReportLineVisible(false)
                reportDialog?.setBlockLineVisible(false)
                reportDialog?.hideDeleteLine()
                reportDialog?.setHugAction(CommentAction.COPY)
                reportDialog?.setCopyAction(CommentAction.REPORT)
            }
            // The event is stored on the dialog so the chosen action knows which comment it
            // applies to.
            reportDialog?.reportTarget = event
            reportDialog?.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentFeedEvent(event: LoadCommentsEvent) {
        commentController.openCommentInput()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentBtnClick(event: CommentDetailHolder) {
        val commentDetail = event.detail
        val activity = commentController.activity
        if (UserSession.isLoggedIn()) {
            if (!UserSession.isCertified()) {
                ServiceLocator.get(
                    RouterNavigator::class.java
                )
                    .openUrl("2")
                return
            }
            commentController.replyTarget = commentDetail
            commentDetail.commentId
            FlagHolder.checkFlagAlt()
            // The reply target id goes on the activity so the draft can be looked up by it below.
            activity.replyCommentId = commentDetail.commentId
            commentController.sendCommentPopView
                ?.setReplyCommentHint(commentDetail.user?.name ?: "")
            commentController.sendCommentPopView?.visibility = View.VISIBLE
            // Any saved draft for this reply target is restored into the input before it is shown.
            CommentDraftStore.restoreDraft(
                activity.replyCommentId,
                commentController.sendCommentPopView
            )
            val input: View? = commentController.sendCommentPopView?.input
            if (input != null) {
                input.requestFocus()
                // After focus moves to the input, the keyboard is asked to show so the user can
                // type immediately.
                val inputMethodManager = input.getContext()
                    .getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(input, 0)
            }
            return
        }
        activity.startActivity(Intent(activity, LoginDispatchActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before the base onCreate, which calls init.
        getWindow().setStatusBarColor(-0x1000000)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The thread is started before its looper is read, so the handler below has a valid
        // looper.
        audioThread = HandlerThread("videoDetailActivity")
        audioThread.start()
        audioHandler = AudioHandler(audioThread.getLooper())
        audioManager = getSystemService("audio") as AudioManager
        audioFocusListener = AudioFocusListener(0)
        audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        // Only API 26 and above gets a focus request. It asks for transient focus, waits for a
        // delayed grant, pauses when ducked, and delivers changes on audioHandler.
        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener, audioHandler)
                    .setAudioAttributes(audioAttributes)
                    .build()
        }
        isRunning = true
    }

    /**
     * Releases in order: keyboard helper, both pending disposables (the fields are then nulled so
     * they are not disposed twice), the video progress subscription and player, then the EventBus
     * subscription. Audio work is dropped before the thread quits, and the base onDestroy runs
     * last.
     */
    override fun onDestroy() {
        commentController.keyboardHelper?.release()
        commentController.pendingRequest?.let { DisposableHelper.dispose(it) }
        commentController.pendingRequest = null
        commentController.pendingTask?.let { DisposableHelper.dispose(it) }
        commentController.pendingTask = null
        videoController.progressSubscription?.dispose()
        videoController.videoView.releaseVideo()
        EventBus.getDefault().unregister(this)
        audioHandler.removeCallbacksAndMessages(null)
        audioThread.quit()
        isRunning = false
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        MDLog.e("VideoPlay", "onRestart")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentEvent(event: TopCommentChangedEvent) {
        // A pin change reloads comments from index 0, so the pinned comment is shown in its new
        // place.
        feedDetail?.let { loadComments(this, it, true) }
    }

    /**
     * Uses the request object on API 26 and above, and the legacy listener call on older versions.
     * Each branch matches the objects onCreate built for that version.
     */
    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            audioManager.requestAudioFocus(audioFocusRequest)
        } else {
            audioManager.requestAudioFocus(audioFocusListener, 3, 2)
        }
    }

    /**
     * Back closes an open comment list first and consumes the press. Only when the list is closed
     * does the page report its post id and leave.
     */
    override fun onBackPressed() {
        if (videoCommentListPopView.showing) {
            videoCommentListPopView.showing = false
            videoCommentListPopView.startAnimation(videoCommentListPopView.dismissAnimation)
            return
        }
        // The global event goes only to "lua" watchers, with this post's id and a native origin.
        GlobalEventManager.getInstance().sendEvent(
            GlobalEventManager.Event("NOT_RELOAD_FEED_FEEDDETAIL").apply {
                whatWatch = arrayOf("lua")
                params = mapOf("postId" to feedId)
                from = "native"
            }
        )
        super.onBackPressed()
    }

    /**
     * Playback resources are released whenever the page stops, not only when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        MDLog.e("VideoPlay", "onStop")
        videoController.release()
    }
}
