/*
 * Hosts a user profile screen for the uid passed in the launching intent, drawn edge to edge under
 * a transparent status bar. init reads the uid and fills the LocalProfilePresenter with the
 * binding, view model, uid and list view. It then shifts the toolbar pieces down by the status bar
 * height and attaches a hidden header plus refresh and load-more actions to the feed list.
 * createViewBinding builds the FollowHeaderBinding by resolving each required child and fails on
 * the first one that is missing. EventBus handlers, registered in onCreate and removed in
 * onDestroy, react to feed, badge, profile-edit and block events, either reloading through the
 * controller or patching cached profile fields; three of them throttle reloads to one per two
 * seconds.
 */
package com.normelix.gartalor.local.profile

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider

import app.login.UserSession
import feed.share.FeedBaseActivity
import analytics.Analytics
import app.anim3.LikeAnimationManager
import app.color.DebouncedClickListener
import app.color.FlagHolder as ToggleManager
import app.binding3.FollowHeaderBinding
import dimen.DensityUtils as DimenUtils
import app.ui2.DisplayUtils
import app.profile.callback.LoadMorePresenterFeedAction
import app.profile.callback.LocalProfilePresenter
import app.profile.callback.RefreshPresenterAction
import app.profile.callback.RemoteFeedLoader
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import com.normelix.gartalor.local.event.OnBadgeStateChangedEvent
import com.normelix.gartalor.local.event.OnProfileHertownCardReceiveEvent
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.local.event.OnProfilerBlackEvent
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.view.FollowButton
import com.scwang.smart.refresh.header.MaterialHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class LocalProfileActivity : FeedBaseActivity<FollowHeaderBinding>() {

    /**
     * Created together with the activity and kept for its whole life; init hands it the views and
     * data it works on, and the event handlers route their reloads through it.
     */
    val controller: LocalProfilePresenter = LocalProfilePresenter(this)

    /**
     * Assigned from ViewModelProvider in init, so it is null until init runs; the badge handler
     * reaches it only through a safe call.
     */
    var profileViewModel: RemoteFeedLoader? = null
    /**
     * True when the requested uid equals the signed-in user's id; it decides whether the more menu
     * is wired and whether badge events refresh the profile.
     */
    var isMyself: Boolean = false
    /**
     * Empty until init reads the "uid" extra; a blank value makes init finish the activity.
     */
    var targetUid: String = ""
    /**
     * Time of the last badge event that was let through; badge events arriving within 2000 ms of
     * it are dropped.
     */
    var lastBadgeEventTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags make the status bar transparent with dark icons, and LAYOUT_FULLSCREEN lets
        // content run underneath it, which is why init adds the status bar height to the toolbar
        // offsets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)

        // Paired with the unregister call in onDestroy; without this registration none of the
        // @Subscribe handlers below are called.
        EventBus.getDefault().register(this)

        // Records the page view under a fixed label string.
        Analytics.trackPage("我的")
    }

    /**
     * Time of the last card event that triggered a reload; because the check uses abs, a clock
     * that moves backward by less than two seconds still counts as inside the window.
     */
    var lastHertownCardTime: Long = 0
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileHertownCardReceiveEvent(event: OnProfileHertownCardReceiveEvent) {
        val nowTime = System.currentTimeMillis()
        // Example: an event accepted at 10000 ms means a second event at 11500 ms is dropped (1500
        // < 2000), while one at 12100 ms reloads; only accepted events move the start of the
        // window.
        if (abs(nowTime - lastHertownCardTime) < 2000L) { // 2秒内不重复刷新
            return
        }
        lastHertownCardTime = nowTime
        controller.loadProfile()
    }

    override fun init() {
        profileViewModel = ViewModelProvider(this).get(RemoteFeedLoader::class.java)
        targetUid = intent.getStringExtra("uid") ?: ""
        // A missing or blank uid closes the screen before any listener or controller field is set
        // up.
        if (targetUid.isBlank()) {
            finish()
            return
        }
        isMyself = targetUid == UserSession.getUserId()
        controller.isMyself = isMyself

        with(viewBinding) {
            imageBack.setOnClickListener(DebouncedClickListener {
                controller.activity.finish()
            })
            if (!isMyself) {
                ivMore.setOnClickListener { controller.showActionMenuMore() }
            }

            controller.viewBinding = this
            // The !! cannot fail here, because the view model was assigned just above from
            // ViewModelProvider.get.
            controller.viewModel = profileViewModel!!
            controller.targetUid = targetUid
            controller.isMyself = isMyself

            controller.profileListView = this.profileListView
            // Holds the status bar height, despite the name; every margin and y offset below adds
            // it.
            controller.bottomOffset = DisplayUtils.getStatusBarHeight(this.root.context)

            // The divider height becomes 44 dp plus the status bar height, e.g. 132 px + 72 px =
            // 204 px if dpToPx(44) yields 132 and the bar is 72 px; params that are not
            // MarginLayoutParams are left unchanged.
            val layoutParams = this.bottomDivider.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = layoutParams
                lp.height = DimenUtils.dpToPx(44) + controller.bottomOffset
            }
            // The back icon sits 12 dp below the status bar, the more icon 8 dp below it, and the
            // toolbar directly under it.
            UiUtils.setMargins2(
                this.imageBack,
                top = DimenUtils.dpToPx(12) + controller.bottomOffset
            )

            UiUtils.setMargins2(
                this.ivMore,
                top = DimenUtils.dpToPx(8) + controller.bottomOffset
            )

            UiUtils.setMargins2(this.commonToolBarCl, top = controller.bottomOffset)
            // Name and follow container are placed by absolute y at the same 44 dp plus status bar
            // offset used for the divider height.
            this.textName.y = (DimenUtils.dpToPx(44) + controller.bottomOffset).toFloat()
            this.followContainerFl.y = (DimenUtils.dpToPx(44) + controller.bottomOffset).toFloat()

            val context = this.root.context
            // The header is created GONE and added to the list before any profile data arrives.
            controller.profileHeaderView = ProfileHeaderView(context).apply {
                visibility = View.GONE
                setBackgroundColor(context.getColor(R.color.color_secondary_bg))
            }

            controller.profileListView?.addHeaderView(
                controller.profileHeaderView!!, ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
            )
            profileListView.setLoadingState(true)
            val header = MaterialHeader(context)
            header.setColorSchemeResources(R.color.black)
            header.setAlpha(0f)
            profileListView.setRefreshHeader(header)
            profileListView.stateListener = controller
            profileListView.setTextNothing(controller.activity.resources.getString(R.string.str_end_list))
            val feedPresenter = this.profileListView.mPresenter
            // Set only when the list exposes a presenter with an empty-state model; otherwise the
            // safe calls skip it.
            feedPresenter?.emptyStateModel?.emptyText = "暂无内容"
            // Every controller field has been assigned by this point; this first load is called
            // directly, before the onRefresh and onLoadMore actions are attached.
            controller.loadProfile()
            profileListView.onRefresh = RefreshPresenterAction(controller)
            profileListView.onLoadMore = LoadMorePresenterFeedAction(controller)
        }
    }

    override fun createViewBinding(): FollowHeaderBinding {
        // Inflated without a parent or attachment; the inflated root becomes the binding root.
        val view = layoutInflater.inflate(R.layout.local_activity_profile, null, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = R.id.common_tool_bar_cl
        // The nullable casts let a null result reach its check; a view of the wrong type would
        // still throw ClassCastException.
        val commonToolBarCl = c1_2.F(R.id.common_tool_bar_cl, view) as ConstraintLayout?
        if (commonToolBarCl != null) {
            missingId = R.id.follow_container
            val followContainer = c1_2.F(R.id.follow_container, view) as FollowButton?
            if (followContainer != null) {
                missingId = R.id.follow_container_fl
                val followContainerFl = c1_2.F(R.id.follow_container_fl, view) as FrameLayout?
                if (followContainerFl != null) {
                    missingId = R.id.image_back
                    val imageBack = c1_2.F(R.id.image_back, view) as AppCompatImageView?
                    if (imageBack != null) {
                        missingId = R.id.iv_more
                        val ivMore = c1_2.F(R.id.iv_more, view) as AppCompatImageView?
                        if (ivMore != null) {
                            missingId = R.id.profile_list_view
                            val profileListView = c1_2.F(R.id.profile_list_view, view) as FeedHeadFooterListView?
                            if (profileListView != null) {
                                missingId = R.id.profile_title_bg_view
                                val profileTitleBgView = c1_2.F<View>(R.id.profile_title_bg_view, view)
                                if (profileTitleBgView != null) {
                                    missingId = R.id.text_name
                                    val textName = c1_2.F(R.id.text_name, view) as TextView?
                                    if (textName != null) {
                                        missingId = R.id.top
                                        val top = c1_2.F<View>(R.id.top, view)
                                        if (top != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top element must be one.
                                            return FollowHeaderBinding(
                                                view as ConstraintLayout, commonToolBarCl, followContainer,
                                                followContainerFl, imageBack, ivMore, profileListView,
                                                profileTitleBgView, textName, top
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
        // Example: if image_back is absent, missingId still holds R.id.image_back, and the message
        // carries that id's full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is released and both animators are cancelled so they stop working on this
        // closed screen; the shared likeView reference in LikeAnimationManager is cleared as well.
        controller.profileListView?.release()
        controller.collapseAnimator?.cancel()
        controller.expandAnimator?.cancel()
        EventBus.getDefault().unregister(this)
        LikeAnimationManager.likeView = null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedContentStatusEvent(event: FeedContentStatusEvent) {
        // Every feed content status event reloads the profile, with no throttle.
        controller.loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedTopStatusChangeEvent(event: FeedTopStatusChangeEvent) {
        // 置顶状态变化，立即刷新页面
        controller.loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnBadgeStateChangedEvent(event: OnBadgeStateChangedEvent) {
        // checkFlagAlt runs for every badge event, before the throttle check.
        ToggleManager.checkFlagAlt()
        val nowTime = System.currentTimeMillis()
        if (abs(nowTime - lastBadgeEventTime) < 2000L) { // 2秒内不重复刷新
            return
        }
        lastBadgeEventTime = nowTime
        // Only the user's own profile refreshes here; the result goes straight to bindProfile
        // rather than through loadProfile, and the first callback passed is empty.
        if (isMyself) {
            profileViewModel?.loadRemoteData(targetUid, {}) { profile ->
                controller.bindProfile(profile)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileModifiedEvent(event: OnProfileModifiedEvent) {
        // type picks the field: 1 nickname, 2 intro, 3 avatar, 4 cover, anything else ignored.
        // Only case 1 touches a visible view; the other cases change only the cached profile.
        when (event.type) {
            1 -> {
                val nick = event.profileSimple.nick

                val nicknameView = controller.profileHeaderView?.nicknameView
                nicknameView?.text = nick
                // The view above receives nick as-is, while the cached model stores a null nick as
                // an empty string.
                controller.profileHeaderView?.profile?.profile?.nick = nick ?: ""
                // The medal is redrawn beside the new nickname only when the worn badge has a
                // non-blank small cover and the nickname view exists.
                if (!controller.profileHeaderView?.profile?.profile?.badgeWorn?.smallCover.isNullOrBlank()) {
                    val badgeWearState =
                        controller.profileHeaderView?.profile?.profile?.badgeWorn
                    if (nicknameView != null) {
                        controller.profileHeaderView?.showUserMedal(nicknameView, badgeWearState)
                    }
                }
            }
            2 -> {
                val intro = event.profileSimple.intro
                controller.profileHeaderView?.profile?.profile?.intro = intro ?: ""
            }
            3 -> {
                val avatar = event.profileSimple.avatar
                controller.profileHeaderView?.profile?.profile?.avatar = avatar ?: ""
            }
            4 -> {
                val cover = event.profileSimple.cover
                // The cover is assigned unchanged, null included, whereas the other cases turn
                // null into "".
                controller.profileHeaderView?.profile?.profile?.decorators?.cover =
                    cover
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRemoveBlackEvent(event: OnProfilerBlackEvent) {
        // Events about other users are ignored; type 5 sets blackStatus to 1, type 6 sets it to 0,
        // and any other type changes nothing.
        if (targetUid == event.userId) {
            if (event.type == 5) {
                controller.profile?.blackStatus = 1
            }
            if (event.type == 6) {
                controller.profile?.blackStatus = 0
            }
        }
    }

    /**
     * Throttle timestamp for block-event reloads; unlike the handler above, it applies to events
     * about any user.
     */
    private var lastBlackEventTime: Long = 0
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfilerBlackEvent(event: OnProfilerBlackEvent) {
        val nowTime = System.currentTimeMillis()
        if (abs(nowTime - lastBlackEventTime) < 2000L) { // 2秒内不重复刷新
            return
        }
        lastBlackEventTime = nowTime
        // The reload runs whatever the event's userId or type.
        controller.loadProfile()
    }

}
