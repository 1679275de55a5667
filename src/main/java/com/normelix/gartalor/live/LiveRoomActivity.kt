/*
 * Runs one live-room screen, either for the room owner or for a viewer, chosen by the intent
 * extras that the companion launchers set. onCreate reads the extras, registers with EventBus and
 * calls loadRoom, which asks LiveRoomViewModel to start or enter the room. The result waits in
 * loadedRoom until LiveDetailFragment reports its view; refreshRoomMessages then binds room info,
 * fetches the mic list through enterRoom and queues messages, once. Main-thread EventBus
 * subscribers update the mic-link card, counts, top message and ban flag, and route room errors,
 * closes and kicks through exitLive or exitRoomWithCallback to the end screen. Room, mic and
 * surface state is shared through the RoomLiveManager singleton, which most methods here both read
 * and write.
 */
package com.normelix.gartalor.live

import app.login.UserSession
import app.dialog2.ActivityLifecycleTracker
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import feed.share.FeedBaseActivity
import app.click.BackKeyListener
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.live.fragment.EmptyFragment
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.live.view.LiveRoomVideoView
import com.normelix.gartalor.local.bean.IMAllMaiChange
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.event.ActivityFinishEvent
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.binding3.LiveRoomBinding
import app.ui2.DisplayUtils
import app.ui3.loadRoundedImageWithInt
import ext.setMargins
import app.live.callback.DismissDialogActionAlt
import app.live.callback.DismissWidgetAction
import app.live.callback.EnterLiveTracker
import app.live.callback.LiveDialogKeyListener
import app.live.callback.LiveRoomMicListener
import app.live.callback.LiveRoomViewModel
import app.live.callback.RoomLiveManager
import app.live.action.LiveDetailClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import report.LiveExitReporter
import app.roomevent.AllMaiChangeHolder
import app.roomevent.LikeHolder
import app.roomevent.OnlineHolder
import app.roomevent.OperatorHolder
import app.roomevent.OwnerRequestEvent
import com.galravan.photonim.imbase.utils.event.RoomCloseEvent
import app.roomevent.RoomErrorHolder
import app.roomevent.TopMsgHolder
import app.roomevent.VisitorRequestEvent
import app.toast.ToastShower
import analytics.Analytics
import app.dimen.UiUtils

/**
 * Implements LiveDetailFragment.ViewCreatedListener so the detail fragment can call onViewCreated,
 * which releases a room that arrived before the fragment's view existed.
 */
class LiveRoomActivity : FeedBaseActivity<LiveRoomBinding>(), LiveDetailFragment.ViewCreatedListener {

    /**
     * Set in init. Every network step goes through it: startLive, enterRoom, exitRoom, endShow,
     * fetchAllMicInfo and agreeApplyAgain. No method that uses it may run before init.
     */
    lateinit var viewModel: LiveRoomViewModel
    /**
     * Taken from the "roomId" extra, or "" when it is absent, as with startAsOwner. The viewer
     * path sends it to viewModel.enterRoom, and both failure paths pass it to the end screen.
     */
    private var roomId: String = ""
    /**
     * Read from the "roomTitle" extra. Only the owner path uses it, by passing it to
     * viewModel.startLive.
     */
    private var roomTitle: String = ""
    private var roomDesc = SpannableString("")
    /**
     * Read from the "showType" extra, falling back to DEFAULT_INT. It is passed to startLive and
     * decides isNormalShow.
     */
    private var showType = 0

    /**
     * True when a viewer was launched with arg_small_enter. In that case loadRoom reuses surfaces
     * already held in RoomLiveManager.videoViews and stores the room directly instead of calling
     * RoomLiveManager.enterRoom. The 10016 reload resets it to false.
     */
    private var isSmallEnter = false

    /**
     * Defaults to true when the "is_restart" extra is missing, as in viewer launches. Only
     * startLive reads it.
     */
    var isRestart: Boolean = true
    /**
     * Starts at -1 and goes back to -1 on the 10016 reload. onVisitorRequestEvent sets it to
     * newState for the current user. enterRoom sets it to 2 when the fetched call user is the
     * current user.
     */
    var callState: Int = -1

    /**
     * True when showType equals DEFAULT_INT (0). An owner whose show is not normal enters the room
     * only after the local camera surface has been created.
     */
    var isNormalShow = false

    /**
     * Created in init and shown as pager page 0. Many methods here write into its viewBinding, so
     * they depend on that view existing.
     */
    lateinit var liveDetailFragment: LiveDetailFragment
    private lateinit var emptyFragment: EmptyFragment

    // 房间是否被封禁
    private var isBanned = false

    // 进入直播间，此房间是否是我主播
    var isRoomOwner = false

    var messageListener: RoomMessageListener? = null

    // 房间信息与消息只在界面创建后绑定一次
    private var isRoomDataLoaded = false

    var isInitialized = false

    /**
     * Set by onViewCreated and never cleared here. refreshRoomMessages only stores the room while
     * this is false.
     */
    private var isViewCreated = false

    // 界面创建前到达的房间信息，界面创建后再绑定
    private var loadedRoom: Room? = null

    /**
     * Holds the launch helpers plus private extension functions that act on a LiveRoomActivity
     * receiver, which lets the event handlers call navigateToEndActivity without naming the
     * activity.
     */
    companion object RoomLauncher {
        /**
         * Used as the fallback for the showType extra and as the value that marks a normal show.
         */
        const val DEFAULT_INT = 0

        /**
         * Does nothing once the activity is finishing or destroyed, so a second close or error
         * event arriving after the first navigation does not open another end screen. The ids are
         * read from RoomLiveManager before releaseRoom is called and are passed as extras.
         */
        private fun LiveRoomActivity.navigateToEndActivity() {
            if (!isFinishing && !isDestroyed) {
                val roomId = RoomLiveManager.roomId
                val showId = RoomLiveManager.showId
                startActivity(Intent(this, LiveRoomEndActivity::class.java).apply {
                    putExtra("showId", showId)
                    putExtra("roomId", roomId)
                })
                RoomLiveManager.releaseRoom()
                finish()
            }
        }

        /**
         * Shows the save notice only for the owner or when room.role is 2. For anyone else it
         * leaves the frame as it was and never hides it.
         */
        private fun LiveRoomActivity.showBottomSaveNotice(room: Room) {
            liveDetailFragment.apply {
                if (liveRoomActivity.isRoomOwner || room.role == 2) {
                    viewBinding.bottomSaveNoticeFrame.setVisibility(View.VISIBLE)
                    viewBinding.bottomSaveNoticeFrame.setOnClickListener(
                        DebouncedClickListener(LiveDetailClickListener(this, 0))
                    )
                }
            }
        }

        /**
         * Always hides topMsgLinear first. When the room carries a topMsg, showTopMsg is then
         * asked to show it with true, so a room without one ends with the bar hidden.
         */
        private fun LiveRoomActivity.hideTopMsg(room: Room) {
            liveDetailFragment.apply {
                viewBinding.topMsgLinear.setVisibility(View.GONE)
                if (room.topMsg != null) {
                    liveDetailFragment.showTopMsg(room.topMsg, true)
                }
            }
        }

        /**
         * 以主播模式进入直播间
         *
         * @param context 当前的 [FragmentActivity] 上下文。
         * @param title 直播间的标题。
         * @param showType 展示形式。
         * @param isRestart 传给直播间的 is_restart 参数。
         * @param roomId 直播间 ID。
         */
        @JvmStatic
        fun startAsOwnerFull(
            context: FragmentActivity,
            title: String,
            showType: Int,
            isRestart: Boolean,
            roomId: String,
        ) {
            // These extra keys must match the ones onCreate reads. is_restart and showType reach
            // startLive unchanged.
            context.startActivity(Intent(context, LiveRoomActivity::class.java).apply {
                putExtra("isRoomOwner", true)
                putExtra("roomTitle", title)
                putExtra("showType", showType)
                putExtra("is_restart", isRestart)
                putExtra("roomId", roomId)
            })
        }

        /**
         * 以主播模式进入直播间，`isRestart` 为 `true`，`roomId` 为空。
         *
         * @param context 当前的 [FragmentActivity] 上下文。
         * @param title 直播间的标题。
         * @param showType 展示形式。
         */
        @JvmStatic
        fun startAsOwner(
            context: FragmentActivity,
            title: String,
            showType: Int
        ) {
            startAsOwnerFull(context, title, showType, true, "")
        }

        /**
         * Starts a viewer session. roomTitle, showType and is_restart are not put in the intent,
         * so onCreate falls back to "", DEFAULT_INT and true. Only "roomId" and "arg_small_enter"
         * affect the viewer path.
         */
        @JvmStatic
        fun startAsViewer(
            context: Context,
            roomId: String,
            isSmallEnter: Boolean
        ) {
            context.startActivity(Intent(context, LiveRoomActivity::class.java).apply {
                putExtra("isRoomOwner", false)
                putExtra("roomId", roomId)
                putExtra("arg_small_enter", isSmallEnter)
            })
        }
    }

    /**
     * Builds the view model, positions the close button and sets up the two-page pager. The detail
     * fragment is created here with this activity as its host.
     */
    override fun init() {
        viewModel = ViewModelProvider(this)[LiveRoomViewModel::class.java]
        val height = DisplayUtils.getStatusBarHeight(viewBinding.rootLayout.context)
        // Puts the close button 8dp below the status bar. For example, at density 3 with a 72px
        // status bar the top margin is 24 + 72 = 96px.
        viewBinding.closeFrame.setMargins(top = UiUtils.dpToPx(8) + height)
        // The main video view runs in remote mode only for the owner, because isRoomOwner already
        // holds the intent value from onCreate.
        viewBinding.videoView.remoteMode = isRoomOwner
        liveDetailFragment = LiveDetailFragment(this)
        // Registers for the fragment's view-created callback, which leads to onViewCreated and
        // then to the deferred refreshRoomMessages.
        liveDetailFragment.viewCreatedListener = this
        emptyFragment = EmptyFragment()
        // Page 0 is the detail fragment and page 1 is the empty fragment. RoomPagerAdapter hands
        // back these same instances every time it is asked.
        val adapter =
            RoomPagerAdapter(
                supportFragmentManager,
                liveDetailFragment, emptyFragment
            )
        viewBinding.apply {
            liveViewpager.setClipChildren(false)
            liveViewpager.setClipToPadding(false)
            // With only two pages, this limit keeps both fragments attached, so the detail view is
            // not destroyed when the user swipes to the empty page.
            liveViewpager.offscreenPageLimit = 2
            liveViewpager.setAdapter(adapter)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityFinishEvent(event: ActivityFinishEvent) {
        // The finishing check stops a repeated event from releasing the room a second time after
        // finish has already been requested.
        if (!isFinishing) {
            RoomLiveManager.apply {
                RoomLiveManager.releaseRoom()
                finish()
            }
        }
    }

    /**
     * Applies a mic-list change. Entry 0 becomes RoomLiveManager.myMic. When a link is active,
     * entry 1 becomes callUser. The small mic-link card, toasts and header views are updated to
     * match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllMaiChangeEvent(event: AllMaiChangeHolder) {
        FlagHolder.checkFlagAlt()
        event.allMaiChange.apply {
            var maiChange = false
            // maiChange is true only when there are at least two entries and every entry has a
            // micUser. For example, [anchor, caller] gives true, [anchor, empty seat] gives false
            // and [anchor] gives false.
            if (!this.lists.isNullOrEmpty() && this.lists!!.size > 1) {
                maiChange = this.lists!!.all { it.micUser != null }
            }
            // A null or empty list skips everything below, including the view refresh at the end,
            // so the current views stay as they are.
            if (this.lists.isNullOrEmpty()) {
                FlagHolder.checkFlagAlt()
            } else {
                this.lists!![0].micUser?.user?.toString() // 打印麦上的用户
                FlagHolder.checkFlagAlt()
                RoomLiveManager.myMic = this.lists!![0].micUser // 麦上的主播
                this.lists!![0].micUser?.user?.nick // 主播的昵称
                FlagHolder.checkFlagAlt()
                this.lists!![0].micUser?.micMute // 麦上主播是否关麦了
                FlagHolder.checkFlagAlt()
                this.lists!![0].micUser?.cameraMute // 是否关闭摄像头
                FlagHolder.checkFlagAlt()
                if (maiChange) {
                    this.lists!![1].micUser?.user?.toString() // 连麦用户信息
                    FlagHolder.checkFlagAlt()
                    this.lists!![1].micUser?.user?.nick
                    FlagHolder.checkFlagAlt()
                    this.lists!![1].micUser?.micMute // 连麦用户是否禁麦了
                    FlagHolder.checkFlagAlt()
                    this.lists!![1].micUser?.cameraMute // 连麦用户是否关闭摄像头
                    FlagHolder.checkFlagAlt()
                    // The previous caller's cameraMute is saved before callUser is replaced, so
                    // the check below can tell whether the camera state changed.
                    val cameraMute = RoomLiveManager.callUser?.cameraMute
                    RoomLiveManager.callUser =
                        this.lists!![1].micUser // 配置专门针对 "连麦用户"
                    if (RoomLiveManager.callUser == null) {
                        // 如果连麦用户的信息为空则隐藏连麦用户视图
                        viewBinding.micSmallCl.visibility = View.GONE
                        viewBinding.micSmallView.apply {
                            removeAllViews()
                            remoteSurfaceView = null
                        }
                        FlagHolder.checkFlag()
                    } else {
                        // The success toast appears only to the user who just joined the link, and
                        // only for the "call_state_change_on_voice" operation.
                        if (TextUtils.equals(
                                RoomLiveManager.callUser!!.userId,
                                UserSession.userId
                            ) && operationType == "call_state_change_on_voice"
                        ) {
                            ToastShower.showSafely("你已成功与主播连线")
                        }

                        // Remote video for the caller is redrawn only when cameraMute differs from
                        // the previous value and the caller is someone else. For example, if there
                        // was no earlier caller, null != false, so a first caller with the camera
                        // on gets setRemoteSurface. The current user's own preview is handled in
                        // showMicSmallView and onResume.
                        if (((cameraMute != RoomLiveManager.callUser!!.cameraMute) && (RoomLiveManager.callUser!!.userId != UserSession.userId))) {
                            if (RoomLiveManager.callUser!!.cameraMute) {
                                viewBinding.micSmallView.removeAllViews()
                            } else {
                                // Passes the small view's own remoteSurfaceView back to it,
                                // reattaching the surface it already holds instead of fetching one
                                // from videoViews.
                                viewBinding.micSmallView.setRemoteSurface(
                                    viewBinding.micSmallView.remoteSurfaceView,
                                    true
                                )
                            }
                        }
                        viewBinding.micSmallCl.visibility = View.VISIBLE
                    }
                }

                // There is no complete second mic entry, so any link has ended. The code decides
                // whether to show a hang-up toast, then always clears callUser and empties the
                // small card.
                if (!maiChange) {
                    // Shown to the linked viewer when the anchor is the operator, onVideoRemoved
                    // returns true for the current user, the event names the current user and the
                    // operation is "call_state_change_hangup".
                    if (RoomLiveManager.isAnchor(operatorId)) {
                        if (RoomLiveManager.onVideoRemoved(UserSession.userId)) {
                            if (this.user?.userId == UserSession.userId) {
                                if (this.operationType == "call_state_change_hangup") {
                                    ToastShower.showSafely("主播已断开与你的连线")
                                }
                            }
                        }
                    }
                    // The anchor's side of the hang-up. The current user must be the anchor and
                    // onVideoRemoved must return true for the operator, and the toast names the
                    // event user.
                    if (RoomLiveManager.isAnchor(UserSession.userId) &&
                        RoomLiveManager.onVideoRemoved(operatorId)
                    ) {
                        if (this.operationType == "call_state_change_hangup") {
                            ToastShower.showSafely("${this.user?.nick}已断开与你的连线")
                        }
                    }
                    RoomLiveManager.callUser = null
                    viewBinding.micSmallCl.visibility = View.GONE
                    viewBinding.micSmallView.apply {
                        removeAllViews()
                        remoteSurfaceView = null
                    }
                    FlagHolder.checkFlag()
                    FlagHolder.checkFlagAlt()
                }
                // Runs for every non-empty list, so the header, the mic-user row and the
                // fragment's bottom buttons always match the newly stored myMic and callUser.
                updateAudioTopView(RoomLiveManager.room)
                updateMicUserViews()
                liveDetailFragment.refreshBottomButtons()
            }
        }
    }

    /**
     * Marks the room as banned when the operator event names the current user. Nothing here clears
     * the flag; only a later loadRoom overwrites it from the room's ban value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomOperatorEvent(event: OperatorHolder) {
        val operator = event.operator
        operator.toString()
        FlagHolder.checkFlagAlt()
        if (TextUtils.equals(operator.userId, UserSession.userId)) {
            isBanned = true
        }
    }

    /**
     * super.onBackPressed is not called, so Back always opens the exit confirmation and never
     * closes the screen directly.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Treats the message as a kick only when it targets the current user and was sent by someone
     * else, so the user's own request is ignored. On a kick the room is left, released and the
     * activity finished. If leaving fails, exitLive's failure path already releases and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOwnerRequestEvent(event: OwnerRequestEvent) {
        event.message.apply {
            if (this.userId == UserSession.userId) {
                if (this.operator != UserSession.userId) {
                    ToastShower.showSafely("你已被踢出直播间，请注意友善发言")
                    exitLive {
                        RoomLiveManager.releaseRoom()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Only codes 10009 and 10016 are handled. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomErrorEvent(event: RoomErrorHolder) {
        when (event.roomError.ec) {
            // For 10009 the anchor ends the show through endShow. A viewer leaves through
            // exitRoom, and only while RoomLiveManager still has a room id. Either way, success
            // leads to the end screen and failure only releases and finishes.
            10009 -> {
                // 判断是主播还是其他用户
                if (RoomLiveManager.isAnchor(UserSession.userId)) {
                    exitRoomWithCallback {
                        navigateToEndActivity()
                    }
                } else {
                    if (RoomLiveManager.roomId.isNotEmpty()) {
                        exitLive {
                            navigateToEndActivity()
                        }
                    }
                }
            }

            // When onVideoRemoved returns true for the current user, the room is reloaded in
            // place. Resetting isSmallEnter, callState and isRoomDataLoaded lets
            // refreshRoomMessages bind everything again. Passing null means no completion
            // callback. Otherwise the show is ended and the end screen opened.
            10016 -> {
                if (RoomLiveManager.onVideoRemoved(UserSession.userId)) {
                    isSmallEnter = false
                    callState = -1
                    isRoomDataLoaded = false
                    loadRoom(null)
                } else {
                    exitRoomWithCallback {
                        navigateToEndActivity()
                    }
                }
            }
        }
    }

    /**
     * Window flags and the intent extras are set before super.onCreate, so anything the superclass
     * runs already sees the intent values of isRoomOwner and the other fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        // Registered before any room data exists; onDestroy unregisters it. Handlers that write to
        // liveDetailFragment depend on init having already run.
        EventBus.getDefault().register(this)
        isRoomOwner = intent.getBooleanExtra("isRoomOwner", false)
        window.navigationBarColor = getColor(R.color.black)
        roomId = intent.getStringExtra("roomId") ?: ""
        isSmallEnter = intent.getBooleanExtra("arg_small_enter", false)
        roomTitle = intent.getStringExtra("roomTitle") ?: ""
        showType = intent.getIntExtra("showType", DEFAULT_INT)
        isRestart = intent.getBooleanExtra("is_restart", true)
        // For example, showType 0 gives a normal show, while showType 10 makes an owner create the
        // local surface before entering.
        isNormalShow = showType == DEFAULT_INT
        // No saved fragments are restored: init builds the pages anew from this activity, which
        // LiveDetailFragment takes in its constructor, and the room is loaded again from the intent.
        super.onCreate(null)
        window.navigationBarColor = getColor(R.color.black)
        viewBinding.liveAllLoadingSvga.startSVGAAnim("live_all_back_loading.svga", -1)
        viewBinding.startMoveSvga.scaleX = 2f
        viewBinding.startMoveSvga.scaleY = 2f
        // The mic listener is installed before loadRoom starts the request and is bound to this
        // activity instance.
        RoomLiveManager.listener = LiveRoomMicListener(this)
        // EnterLiveTracker is passed as the completion callback. It only runs on the viewer path
        // when not entering small.
        loadRoom(EnterLiveTracker)
    }

    /**
     * Rebuilds local previews when the screen returns: the main preview while
     * RoomLiveManager.isPublishing is true, and the small-card preview when the current user is
     * the linked caller.
     */
    override fun onResume() {
        super.onResume()
        if (RoomLiveManager.isPublishing) {
            viewBinding.videoView.createLocalSurface()
        }
        // With no caller, cameraMute is null, which is not true, so this block is entered. The
        // userId check then fails because a null id does not equal the session id, so nothing is
        // created.
        if (RoomLiveManager.callUser?.cameraMute != true) {
            if (RoomLiveManager.callUser?.userId == UserSession.userId) {
                viewBinding.micSmallView.remoteMode = true
                viewBinding.micSmallView.createLocalSurface(true)
            }
        }
    }

    /**
     * Ends the show through endShow, using RoomLiveManager's ids and "" when the room has no
     * showId. onDone runs only on success. Failure releases the room and finishes without showing
     * the end screen.
     */
    fun exitRoomWithCallback(onDone: () -> Unit) {
        viewModel.endShow(
            roomId = RoomLiveManager.roomId,
            showId = RoomLiveManager.room?.showId ?: "",
            onSuccess = {
                onDone.invoke()
            },
            onFail = {
                RoomLiveManager.releaseRoom()
                finish()
            }
        )
    }

    /**
     * Leaves the room as a viewer. showId comes from RoomLiveManager.showId but roomId comes from
     * the stored room, and falls back to "" when there is no room. Failure releases and finishes,
     * and onDone is skipped.
     */
    private fun exitLive(
        onDone: () -> Unit
    ) {
        viewModel.exitRoom(
            showId = RoomLiveManager.showId,
            roomId = RoomLiveManager.room?.roomId ?: "",
            onSuccess = {
                onDone.invoke()
            },
            onFail = {
                RoomLiveManager.releaseRoom()
                finish()
            }
        )
    }

    /**
     * Starts the show when the user is the owner, otherwise enters as a viewer. Both success paths
     * end in refreshRoomMessages. onDone is invoked only on the viewer path when not entering
     * small.
     */
    private fun loadRoom(
        onDone: (() -> Unit)?,
    ) {
        if (isRoomOwner) {
            // 房主
            viewModel.startLive(
                roomTitle = roomTitle,
                showType = showType,
                isRestart = isRestart,
                onSuccess = {
                    if (isRoomOwner && !isNormalShow) {
                        // For a non-normal show, RoomLiveManager.enterRoom is called only from
                        // inside the callback of createLocalSurface.
                        viewBinding.videoView.createLocalSurface {
                            RoomLiveManager.enterRoom(it)
                        }
                    } else if (isRoomOwner) {
                        RoomLiveManager.enterRoom(it)
                    }
                    refreshRoomMessages(it)
                    Analytics.track(
                        "start_live",
                        Analytics.buildParams(
                            anchorId = RoomLiveManager.anchorId,
                            roomId = RoomLiveManager.roomId,
                            showId = RoomLiveManager.showId
                        )
                    )
                },
                onFail = {
                    // 房间状态异常，跳转直播结束页
                    if (it == 50002 || it == 50006 || it == 50013) {
                        // Only these three failure codes open the end screen before finishing. Any
                        // other code just finishes. This passes the activity's own roomId, which
                        // is "" for owners launched with startAsOwner.
                        LiveRoomEndActivity.LiveRoomEndLauncher.start(this, roomId, RoomLiveManager.showId)
                    }
                    finish()
                }
            )
        } else {
            // 观察者
            viewModel.enterRoom(
                roomId = roomId,
                onSuccess = {
                    isBanned = it.ban
                    if (isSmallEnter) {
                        // When entering small with showType 10, the anchor's existing surface from
                        // videoViews is moved into the main video view. The room is then stored
                        // directly, without RoomLiveManager.enterRoom and without running onDone.
                        if (it.showType == 10) {
                            viewBinding.videoView.setRemoteSurface(
                                RoomLiveManager.videoViews[RoomLiveManager.anchorId] as SurfaceView?,
                                false
                            )
                        }
                        RoomLiveManager.room = it
                    } else {
                        RoomLiveManager.enterRoom(it)
                        onDone?.invoke()
                    }
                    refreshRoomMessages(it)
                },
                onFail = {
                    // 房间状态异常，跳转直播结束页
                    if (it == 50002 || it == 50006 || it == 50013) {
                        LiveRoomEndActivity.LiveRoomEndLauncher.start(this, roomId, RoomLiveManager.showId)
                    }
                    finish()
                }
            )
        }
    }

    /**
     * Fetches the full mic list for the room and applies it to myMic and callUser, then updates
     * the views. refreshRoomMessages calls it with showMicView true. A failed fetch runs the empty
     * onError, which leaves myMic, callUser and the views unchanged and skips onDone.
     */
    fun enterRoom(
        room: Room,
        onDone: (() -> Unit)?,
        showMicView: Boolean
    ) {
        room.roomId
        FlagHolder.checkFlagAlt()
        room.showId
        FlagHolder.checkFlagAlt()
        val onSuccess: (IMAllMaiChange) -> Unit = { micInfo ->
            micInfo.apply {
                if (this.lists.isNullOrEmpty()) {
                    FlagHolder.checkFlagAlt()
                    RoomLiveManager.callUser = null
                    RoomLiveManager.myMic = null
                } else {
                    // One entry sets myMic and clears callUser. Two or
                    // more entries take entries 0 and 1 and ignore the rest. No entries clears
                    // both.
                    if (this.lists!!.size == 1) {
                        this.lists!![0].micUser.toString()
                        FlagHolder.checkFlagAlt()
                        RoomLiveManager.myMic = this.lists!![0].micUser
                        RoomLiveManager.callUser = null
                    } else {
                        this.lists!![0].micUser.toString()
                        FlagHolder.checkFlagAlt()
                        this.lists!![1].micUser.toString()
                        FlagHolder.checkFlagAlt()
                        RoomLiveManager.myMic =
                            this.lists!![0].micUser
                        RoomLiveManager.callUser =
                            this.lists!![1].micUser
                    }
                }
                // The current user as caller gets a local preview, whose camera is on when
                // cameraMute is false, and callState 2. Another caller only makes the card
                // visible; that caller's surface is reused from videoViews only when entering
                // small.
                if (RoomLiveManager.callUser != null) {
                    if (showMicView) {
                        if (RoomLiveManager.callUser!!.userId == UserSession.userId) {
                            showMicSmallView(RoomLiveManager.callUser!!.cameraMute.not())
                            callState = 2
                        } else {
                            viewBinding.micSmallCl.visibility = View.VISIBLE
                            if (isSmallEnter) {
                                val surfaceView =
                                    RoomLiveManager.videoViews[RoomLiveManager.callUser!!.userId] as SurfaceView?
                                viewBinding.micSmallView.setRemoteSurface(
                                    surfaceView,
                                    true
                                )
                            }
                        }
                    }
                }

                // With no caller the card is hidden, so a card left over from an earlier state
                // does not stay on screen.
                if (RoomLiveManager.callUser == null) {
                    if (viewBinding.micSmallCl.visibility == View.VISIBLE) {
                        viewBinding.micSmallCl.visibility = View.GONE
                    }
                }
                updateAudioTopView(RoomLiveManager.room)
                updateMicUserViews()
                liveDetailFragment.refreshBottomButtons()
                onDone?.invoke()
            }
        }
        val onError = {

        }
        viewModel.fetchAllMicInfo(
            roomId = room.roomId,
            showId = room.showId,
            onSuccess = onSuccess,
            onFail = onError
        )
    }

    /**
     * Ignored once RoomLiveManager has no room id. When onVideoRemoved returns true for the
     * current user, the user leaves with exitLive; otherwise the show is ended. Both paths finish
     * on the end screen after success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomCloseEvent(event: RoomCloseEvent) {
        if (RoomLiveManager.roomId.isNotEmpty()) {
            if (RoomLiveManager.onVideoRemoved(UserSession.userId)) {
                exitLive {
                    navigateToEndActivity()
                }
            } else {
                exitRoomWithCallback {
                    navigateToEndActivity()
                }
            }
        }
    }

    /**
     * Puts the current user on the link card in client role 1 and sends the "startCall"
     * keep-alive. With show true, the role and keep-alive wait until the local camera surface is
     * created. With false they happen at once and no camera preview is made.
     */
    fun showMicSmallView(show: Boolean) {
        if (show) {
            viewBinding.micSmallCl.visibility = View.VISIBLE
            viewBinding.micSmallView.remoteMode = true
            viewBinding.micSmallView.createLocalSurface(true) {
                RoomLiveManager.setClientRole(1)
                RoomLiveManager.sendKeepAlive("startCall")
            }
        } else {
            viewBinding.micSmallCl.visibility = View.VISIBLE
            RoomLiveManager.setClientRole(1)
            RoomLiveManager.sendKeepAlive("startCall")
        }
    }

    /**
     * Runs only once the room has loaded and the detail fragment's view exists. Both loadRoom and
     * onViewCreated call it, so whichever finishes second does the work, and isRoomDataLoaded
     * stops a repeat.
     */
    private fun refreshRoomMessages(it: Room) {
        // The room is stored even when the view is missing, so onViewCreated can replay this call
        // later.
        loadedRoom = it
        if (!isViewCreated) return
        // 显示置顶文案
        hideTopMsg(it)
        // 显示底部保存提示
        showBottomSaveNotice(it)
        if (isRoomDataLoaded) return

        isRoomDataLoaded = true
        bindRoomInfo(it)
        // Passes showMicView true, so a caller found in the fetched list is shown on the small
        // card.
        enterRoom(it, null, true)
        val roomNotice: String? = it.roomNotice
        val messageController = liveDetailFragment.controller
        // 先补上进房前缓存的消息
        if (RoomLiveManager.cachedItems.isNotEmpty()) {
            // Messages cached before entry are queued first, then the bulletin notice, so the
            // notice comes after them. cachedItems is not cleared here.
            RoomLiveManager.cachedItems.forEach { model ->
                model.trance()
                messageController.adapter.enqueueMessage(model)
            }
        }
        // A null or empty notice adds no bulletin row.
        if (!roomNotice.isNullOrEmpty()) {
            messageController.adapter.enqueueMessage(
                LiveMessageModel(LiveMessageModel.TYPE_BULLETIN, text = roomNotice)
            )
        }
    }

    /**
     * Inflates activity_live_room with no parent and checks each required child in a fixed order.
     * id is set to each resource id just before its check, so when any check finds null the thrown
     * exception names that resource.
     */
    override fun createViewBinding(): LiveRoomBinding {
        val view = layoutInflater.inflate(R.layout.activity_live_room, null, false)
        var id = R.id.audio_bottom_center_user
        val audioBottomCenterUser = c1_2.F(R.id.audio_bottom_center_user, view) as AppCompatImageView?
        if (audioBottomCenterUser != null) {
            id = R.id.audio_bottom_center_user_frame
            val audioBottomCenterUserFrame = c1_2.F(R.id.audio_bottom_center_user_frame, view) as FrameLayout?
            if (audioBottomCenterUserFrame != null) {
                id = R.id.audio_talking_svga
                val audioTalkingSvga = c1_2.F(R.id.audio_talking_svga, view) as MomoSVGAImageView?
                if (audioTalkingSvga != null) {
                    id = R.id.audio_top_center_user
                    val audioTopCenterUser = c1_2.F(R.id.audio_top_center_user, view) as AppCompatImageView?
                    if (audioTopCenterUser != null) {
                        id = R.id.audio_top_center_user_frame
                        val audioTopCenterUserFrame = c1_2.F(R.id.audio_top_center_user_frame, view) as FrameLayout?
                        if (audioTopCenterUserFrame != null) {
                            id = R.id.audio_top_center_user_gray
                            val audioTopCenterUserGray: View? = c1_2.F(R.id.audio_top_center_user_gray, view)
                            if (audioTopCenterUserGray != null) {
                                id = R.id.audio_top_center_user_ic
                                val audioTopCenterUserIc = c1_2.F(R.id.audio_top_center_user_ic, view) as ImageView?
                                if (audioTopCenterUserIc != null) {
                                    id = R.id.audio_top_center_user_name
                                    val audioTopCenterUserName = c1_2.F(R.id.audio_top_center_user_name, view) as TextView?
                                    if (audioTopCenterUserName != null) {
                                        id = R.id.close
                                        // The close image is only checked, not kept, because
                                        // LiveRoomBinding takes no separate argument for it.
                                        if ((c1_2.F(R.id.close, view) as ImageView?) != null) {
                                            id = R.id.close_audio_layout
                                            val closeAudioLayout = c1_2.F(R.id.close_audio_layout, view) as FrameLayout?
                                            if (closeAudioLayout != null) {
                                                id = R.id.close_frame
                                                val closeFrame = c1_2.F(R.id.close_frame, view) as FrameLayout?
                                                if (closeFrame != null) {
                                                    id = R.id.cur_audio_user_name
                                                    val curAudioUserName = c1_2.F(R.id.cur_audio_user_name, view) as TextView?
                                                    if (curAudioUserName != null) {
                                                        id = R.id.cur_audio_user_name_ic
                                                        val curAudioUserNameIc = c1_2.F(R.id.cur_audio_user_name_ic, view) as ImageView?
                                                        if (curAudioUserNameIc != null) {
                                                            id = R.id.cur_mic_user_audio_svga
                                                            val curMicUserAudioSvga = c1_2.F(R.id.cur_mic_user_audio_svga, view) as MomoSVGAImageView?
                                                            if (curMicUserAudioSvga != null) {
                                                                id = R.id.live_all_loading_svga
                                                                val liveAllLoadingSvga = c1_2.F(R.id.live_all_loading_svga, view) as MomoSVGAImageView?
                                                                if (liveAllLoadingSvga != null) {
                                                                    id = R.id.live_failed_ll
                                                                    val liveFailedLl = c1_2.F(R.id.live_failed_ll, view) as LinearLayoutCompat?
                                                                    if (liveFailedLl != null) {
                                                                        id = R.id.live_viewpager
                                                                        val liveViewpager = c1_2.F(R.id.live_viewpager, view) as ViewPager?
                                                                        if (liveViewpager != null) {
                                                                            id = R.id.mic_small_cl
                                                                            val micSmallCl = c1_2.F(R.id.mic_small_cl, view) as CardView?
                                                                            if (micSmallCl != null) {
                                                                                id = R.id.mic_small_cl_top_empty_view
                                                                                val micSmallClTopEmptyView: View? = c1_2.F(R.id.mic_small_cl_top_empty_view, view)
                                                                                if (micSmallClTopEmptyView != null) {
                                                                                    id = R.id.mic_small_view
                                                                                    val micSmallView = c1_2.F(R.id.mic_small_view, view) as LiveRoomVideoView?
                                                                                    if (micSmallView != null) {
                                                                                        // The layout root must be a ConstraintLayout,
                                                                                        // otherwise this cast throws. It is passed to
                                                                                        // LiveRoomBinding both as the first argument and as
                                                                                        // rootLayout.
                                                                                        val rootLayout = view as ConstraintLayout
                                                                                        id = R.id.start_move_svga
                                                                                        val startMoveSvga = c1_2.F(R.id.start_move_svga, view) as MomoSVGAImageView?
                                                                                        if (startMoveSvga != null) {
                                                                                            id = R.id.video_view
                                                                                            val videoView = c1_2.F(R.id.video_view, view) as LiveRoomVideoView?
                                                                                            if (videoView != null) {
                                                                                                return LiveRoomBinding(
                                                                                                    rootLayout, audioBottomCenterUser,
                                                                                                    audioBottomCenterUserFrame, audioTalkingSvga,
                                                                                                    audioTopCenterUser, audioTopCenterUserFrame,
                                                                                                    audioTopCenterUserGray, audioTopCenterUserIc,
                                                                                                    audioTopCenterUserName, closeAudioLayout,
                                                                                                    closeFrame, curAudioUserName, curAudioUserNameIc,
                                                                                                    curMicUserAudioSvga, liveAllLoadingSvga,
                                                                                                    liveFailedLl, liveViewpager, micSmallCl,
                                                                                                    micSmallClTopEmptyView, micSmallView,
                                                                                                    rootLayout, startMoveSvga, videoView
                                                                                                )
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
                }
            }
        }
        // Reached only when one of the checks above found null. id still holds the resource id
        // that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The owner is asked to end the show and, on success, goes to the end screen. A viewer is
     * asked to leave, the exit is reported and the room left. Neither dialog closes on an outside
     * touch.
     */
    private fun showExitDialog() {
        if (isRoomOwner) {
            val dlg = CommonAlertDlg(this, false)
            // create() runs before the title and buttons are read. Those views are reached with
            // ?., so a null view means its text is simply not set.
            dlg.create()
            dlg.titleView?.text = "结束直播"
            dlg.setDesc("确认结束直播吗？")
            dlg.cancelButton?.text = "取消"
            dlg.okButton?.text = "结束直播"
            dlg.setOnKeyListener(BackKeyListener())
            dlg.setOnOkClick {
                viewModel.endShow(
                    roomId = RoomLiveManager.roomId,
                    showId = RoomLiveManager.room?.showId ?: "",
                    onSuccess = {
                        navigateToEndActivity()
                    },
                    onFail = {
                        RoomLiveManager.releaseRoom()
                        finish()
                    }
                )
            }
            dlg.setCanceledOnTouchOutside(false)
            dlg.show()
        } else {
            CommonHintDialog(this).apply {
                setTitle("退出直播间")
                setContent("确认退出直播间吗？")
                setPositiveText("退出直播")
                setContentCenter()
                setNegativeText("取消")
                setCanceledOnTouchOutside(false)
                setOnKeyListener(LiveDialogKeyListener(0))
                setPositiveClickListener {
                    // The exit is reported before exitLive starts its request. The dialog is
                    // dismissed right away, before that request completes.
                    LiveExitReporter.report()
                    exitLive {
                        RoomLiveManager.releaseRoom()
                        finish()
                    }
                    dismiss() // 点击退出直播按钮后关闭弹窗
                }
                setNegativeClickListener {
                    dismiss() // 点击取消按钮关闭弹窗
                }
            }.show()
        }
    }

    /**
     * The flag is inverted: true hides the fragment's title image, title, online and like counts
     * and this activity's close button, and false shows them. The small-window control is only
     * changed for viewers.
     */
    fun setTitleVisible(isVisible: Boolean) {
        liveDetailFragment.apply {
            viewBinding.titleTopImage.visibility = if (isVisible) View.GONE else View.VISIBLE
            viewBinding.titleLayout.visibility = if (isVisible) View.GONE else View.VISIBLE
            viewBinding.onlineNumText.visibility = if (isVisible) View.GONE else View.VISIBLE
            viewBinding.likeNumText.visibility = if (isVisible) View.GONE else View.VISIBLE
            if (!liveRoomActivity.isRoomOwner) {
                viewBinding.smallWindow.visibility = if (isVisible) View.GONE else View.VISIBLE
            }
        }
        viewBinding.closeFrame.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Acts only while the fragment's edit dialog is showing. true turns the save button INVISIBLE,
     * which keeps its space, and slides the bottom layout 80dp down from 0. false slides it back
     * to 0 from its current offset.
     */
    fun setEditDialogVisible(isVisible: Boolean) {
        val dialog: Dialog? = liveDetailFragment.editLiveInfoDialog
        if (dialog != null && dialog.isShowing) {
            liveDetailFragment.editLiveInfoDialog?.apply {
                saveButton?.let { button ->
                    button.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
                }
                bottomLayout?.let { layout ->
                    if (isVisible) {
                        ObjectAnimator.ofFloat(
                            layout,
                            "translationY",
                            0f,
                            UiUtils.dpToPx(80).toFloat()
                        ).start()
                    } else {
                        // With one value, ObjectAnimator reads the start from the current
                        // translationY, so the layout returns from wherever it is.
                        ObjectAnimator.ofFloat(
                            layout,
                            "translationY",
                            0f
                        ).start()
                    }
                }
            }
        }
    }

    /**
     * Drops the permission dialogs held by the singleton and stops receiving events. The room is
     * not released here; the exit paths do that before finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        RoomLiveManager.apply {
            RoomLiveManager.micPermissionDialog = null
            RoomLiveManager.cameraPermissionDialog = null
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only top values 0 and 1 are handled, and 1 is passed as true. A null topMsg or any other top
     * value changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomTopMsgEvent(event: TopMsgHolder) {
        val topMsg = event.topMsg
        topMsg.topMsg.toString()
        FlagHolder.checkFlagAlt()
        topMsg.top
        FlagHolder.checkFlagAlt()
        if (topMsg.topMsg != null) {
            if (topMsg.top == 0 || topMsg.top == 1) {
                liveDetailFragment.showTopMsg(
                    topMsg.topMsg,
                    topMsg.top == 1
                )
            }
        }
    }

    /**
     * Writes the server-formatted like text directly into the fragment's header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomLikeCountEvent(event: LikeHolder) {
        val like = event.like
        like.likeCountDesc
        FlagHolder.checkFlagAlt()
        val likeCountDesc = like.likeCountDesc
        FlagHolder.checkFlagAlt()
        liveDetailFragment.viewBinding.likeNumText.text = likeCountDesc
    }

    /**
     * Writes the server-formatted online text directly into the fragment's header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomOnlineCountEvent(event: OnlineHolder) {
        val online = event.online
        online.onlineCountDesc
        FlagHolder.checkFlagAlt()
        val onlineCountDesc = online.onlineCountDesc
        FlagHolder.checkFlagAlt()
        liveDetailFragment.viewBinding.onlineNumText.text = onlineCountDesc
    }

    /**
     * A single-method callback, so a lambda can be used where a RoomMessageListener is expected.
     */
    fun interface RoomMessageListener {
        fun onMessageAdded(messageModel: LiveMessageModel)
    }

    /**
     * Handles a link request changing state. It records the current user's callState, refreshes
     * the voice-chat list if that dialog is open, and reacts to newState 0, 1 and 3. For 3 it may
     * offer the anchor a reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitorRequestEvent(event: VisitorRequestEvent) {
        event.message.apply {
            oldState
            FlagHolder.checkFlagAlt()
            newState
            FlagHolder.checkFlagAlt()
            userId
            FlagHolder.checkFlagAlt()
            callId
            FlagHolder.checkFlagAlt()
            if (TextUtils.equals(userId, UserSession.userId)) {
                callState = newState
            }
            FlagHolder.checkFlagAlt()
            val state = newState
            liveDetailFragment.apply {
                voiceChatDialog?.let { dialog ->
                    if (dialog.isShowing) {
                        dialog.loadVoiceChatList()
                    }
                }
                // State 0 shows the red dot on the start-audio button for the owner or for role 2
                // users.
                if (state == 0) {
                    if (liveRoomActivity.isRoomOwner || RoomLiveManager.room?.role == 2) {
                        viewBinding.bottomStartAudioRedDot.visibility = View.VISIBLE
                    }
                }
            }
            // State 1 puts the current user on the link card, with the camera preview following
            // the event's camera flag. Anchors are excluded.
            if (newState == 1) {
                if (userId == UserSession.userId && !RoomLiveManager.isAnchor(userId)) {
                    showMicSmallView(camera)
                }
            }

            // State 3 moves the current user to client role 2 and releases the small card's local
            // surface.
            if (newState == 3) {
                if (userId == UserSession.userId) {
                    RoomLiveManager.setClientRole(2)
                    viewBinding.micSmallView.releaseLocalSurface()
                }
                // The reconnect offer is shown only to the anchor, only for a request from another
                // user that goes from state 1 to state 3.
                if ((oldState == 1)) {
                    if (RoomLiveManager.isAnchor(UserSession.userId) &&
                        (UserSession.userId != userId)
                    ) {
                        // Retries the request for mic 1, with cameraMute as the inverse of the
                        // event's camera flag. It is handed to DismissWidgetAction for the
                        // positive button and does not run until then.
                        val action = {
                            viewModel.agreeApplyAgain(
                                roomId = RoomLiveManager.room?.roomId ?: "",
                                showId = RoomLiveManager.room?.showId ?: "",
                                remoteId = userId ?: "",
                                micNumber = 1,
                                cameraMute = !camera
                            )
                        }
                        // Skips the offer while an earlier reconnect dialog is still showing, so
                        // dialogs do not stack.
                        if (RoomLiveManager.keepAliveDialog?.isShowing != true) {
                            // 弹窗前获取新的 Activity 上下文
                            val context = ActivityLifecycleTracker.currentActivityKey?.let {
                                ActivityLifecycleTracker.activityRecords[it]?.activity
                            }
                            context?.let {
                                RoomLiveManager.apply {
                                    val dialog = CommonHintDialog(context)
                                    dialog.setTitle("连线失败")
                                    dialog.setContent("连线失败，是否尝试重新连线？")
                                    dialog.setPositiveText("重新连线")
                                    dialog.setNegativeText("取消")
                                    // Stored in RoomLiveManager.keepAliveDialog so that the check
                                    // above sees it the next time this event arrives.
                                    keepAliveDialog = dialog
                                    dialog.setContentCenter()
                                    keepAliveDialog?.setCanceledOnTouchOutside(false)
                                    keepAliveDialog?.setPositiveClickListener(
                                        DismissWidgetAction(action, this)
                                    )
                                    keepAliveDialog?.setNegativeClickListener(
                                        DismissDialogActionAlt(null, this)
                                    )
                                    keepAliveDialog?.show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If the room has already loaded, it is bound now. Otherwise loadRoom binds it when it
     * finishes.
     */
    override fun onViewCreated(view: View) {
        isViewCreated = true
        loadedRoom?.let { refreshRoomMessages(it) }
    }

    /**
     * Called from refreshRoomMessages once the detail fragment's view exists. The follow button
     * is hidden for owners. Without starInfo it gets an empty target id and a null relation.
     */
    fun bindRoomInfo(room: Room) {
        FlagHolder.checkFlagAlt()
        // The audio header is shown only when the room's showType is 0. Otherwise its views are
        // hidden.
        updateAudioTopView(room)
        liveDetailFragment.apply {
            room.roomId
            FlagHolder.checkFlagAlt()
            room.roomTitle
            FlagHolder.checkFlagAlt()
            room.starInfo?.relation
            FlagHolder.checkFlagAlt()
            viewBinding.titleTextview.text = room.roomTitle
            // Draws the anchor avatar with 3dp rounding. A room without starInfo passes a null
            // avatar and name.
            viewBinding.userTopAvatar.loadRoundedImageWithInt(
                room.starInfo?.avatar,
                UiUtils.dpToPx(3)
            )
            viewBinding.userTopName.text = room.starInfo?.nick
            viewBinding.onlineNumText.text = room.onlineCountDesc
            viewBinding.likeNumText.text = room.likeCountDesc
            if (liveRoomActivity.isRoomOwner) {
                viewBinding.userTopFollowButton.visibility = View.GONE
            } else {
                viewBinding.userTopFollowButton.visibility = View.VISIBLE
                viewBinding.userTopFollowButton.targetUserId = room.starInfo?.userId ?: ""
                viewBinding.userTopFollowButton.queryAttention = true
                viewBinding.userTopFollowButton.setRelation(room.starInfo?.relation)
            }
            // The name and the avatar frame get the same router with code 3, so tapping either one
            // behaves the same.
            viewBinding.userTopName.setOnClickListener(
                DebouncedClickListener(ViewClickRouter(3, this@apply, room))
            )
            viewBinding.userTopAvatarFrame.setOnClickListener(
                DebouncedClickListener(ViewClickRouter(3, this@apply, room))
            )
        }
    }

    /**
     * Fills the mic-user row from RoomLiveManager.callUser. It shows "我" when the caller is the
     * current user and the caller's nick otherwise, or "" when there is no caller. The close-audio
     * control is shown only to the owner.
     */
    private fun updateMicUserViews() {
        RoomLiveManager.callUser?.user?.userId
        FlagHolder.checkFlagAlt()
        RoomLiveManager.callUser?.user?.nick
        FlagHolder.checkFlagAlt()
        viewBinding.apply {
            curAudioUserName.text = if (TextUtils.equals(
                    RoomLiveManager.callUser?.userId,
                    UserSession.userId
                )
            ) {
                "我"
            } else {
                RoomLiveManager.callUser?.user?.nick ?: ""
            }
            curAudioUserName.setOnClickListener(
                DebouncedClickListener(
                    com.galravan.photonim.imbase.session.c_2(6, this@LiveRoomActivity)
                )
            )
            if (isRoomOwner) {
                closeAudioLayout.visibility = View.VISIBLE
                closeAudioLayout.setOnClickListener(
                    DebouncedClickListener(
                        ClickDispatcher(5, this@LiveRoomActivity)
                    )
                )
            } else {
                closeAudioLayout.visibility = View.GONE
            }
            // With no caller, micMute is null, so the talking animation is shown instead of the
            // muted icon.
            if (RoomLiveManager.callUser?.micMute == true) {
                curAudioUserNameIc.visibility = View.VISIBLE
                curMicUserAudioSvga.visibility = View.GONE
            } else {
                curAudioUserNameIc.visibility = View.GONE
                curMicUserAudioSvga.visibility = View.VISIBLE
                curMicUserAudioSvga.startSVGAAnim("live_audio_open.svga", -1)
            }
            // When the caller's camera is off, their avatar is shown with 7dp rounding. Otherwise
            // the avatar frame is hidden.
            if (RoomLiveManager.callUser?.cameraMute == true) {
                audioBottomCenterUserFrame.visibility = View.VISIBLE
                audioBottomCenterUser.loadRoundedImageWithInt(
                    RoomLiveManager.callUser?.user?.avatar,
                    UiUtils.dpToPx(7)
                )
            } else {
                audioBottomCenterUserFrame.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the anchor's audio header only when isReset is false, room is not null and its
     * showType is 0. For example, a null room or showType 10 hides all six header views. The muted
     * state comes from RoomLiveManager.myMic.
     */
    fun updateAudioTopView(room: Room?, isReset: Boolean = false) {
        if (!isReset && room != null && room.showType == 0) {
            viewBinding.apply {
                startMoveSvga.visibility = View.VISIBLE
                audioTopCenterUserFrame.visibility = View.VISIBLE
                audioTopCenterUserName.visibility = View.VISIBLE
                startMoveSvga.startSVGAAnim("live_audio_start_move.svga", -1)
                audioTopCenterUserName.text = room.starInfo?.nick
                audioTopCenterUser.loadRoundedImageWithInt(
                    room.starInfo?.avatar,
                    UiUtils.dpToPx(11)
                )
                // A muted mic shows the gray overlay and icon. Otherwise the talking animation
                // plays.
                if (RoomLiveManager.myMic?.micMute == true) {
                    audioTopCenterUserGray.visibility = View.VISIBLE
                    audioTopCenterUserIc.visibility = View.VISIBLE
                    audioTalkingSvga.visibility = View.GONE
                } else {
                    audioTopCenterUserGray.visibility = View.GONE
                    audioTopCenterUserIc.visibility = View.GONE
                    audioTalkingSvga.visibility = View.VISIBLE
                    audioTalkingSvga.startSVGAAnim("live_audio_avatar_talking.svga", -1)
                }
            }
        } else {
            viewBinding.apply {
                audioTopCenterUserGray.visibility = View.GONE
                audioTopCenterUserIc.visibility = View.GONE
                audioTalkingSvga.visibility = View.GONE
                startMoveSvga.visibility = View.GONE
                audioTopCenterUserFrame.visibility = View.GONE
                audioTopCenterUserName.visibility = View.GONE
            }
        }
    }

    /**
     * A fixed two-page adapter around the two fragments created in init. It never makes new
     * fragment instances.
     */
    class RoomPagerAdapter(
        manager: FragmentManager,
        val detailFragment: LiveDetailFragment,
        val emptyFragment: EmptyFragment
    ) : FragmentPagerAdapter(manager) {

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(i: Int): Fragment {
            FlagHolder.checkFlagAlt()
            // Returns the same fragment for a position every time, replacing its arguments with
            // "object" set to the position plus one: 1 for the detail page and 2 for the empty
            // page.
            return if (i == 0) {
                detailFragment.apply {
                    arguments = Bundle().apply {
                        putInt("object", i + 1)
                    }
                }
            } else {
                emptyFragment.apply {
                    arguments = Bundle().apply {
                        putInt("object", i + 1)
                    }
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Gives "OBJECT 1" for position 0 and "OBJECT 2" for position 1.
            return "OBJECT " + (position + 1)
        }
    }
}
