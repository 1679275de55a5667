/*
 * Shows a user's profile page for the uid passed through Launcher.start. init sets up the list
 * view and calls loadProfile, which asks ProfileViewModel for the profile and either binds it into
 * the list or shows a retry placeholder. EventBus handlers, registered in onCreate and
 * unregistered in onDestroy, reload or patch the shown profile when events arrive on the main
 * thread. Two of these handlers share lastRefreshTime, so a burst of events within two seconds
 * triggers only one reload. Whether the viewer owns the profile decides if the more button gets a
 * click handler and is shown.
 */
package com.normelix.gartalor.local.profile

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.anim3.LikeAnimationManager
import feed.share.FeedBaseActivity
import app.profile.callback.LoadMoreProfileFeedAction
import app.profile.callback.RefreshProfileAction
import app.color.DebouncedClickListener
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.AvatarPendantGetSuccessEvent
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import com.normelix.gartalor.local.event.OnProfileHertownCardReceiveEvent
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.local.event.OnProfilerBlackEvent
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import app.binding3.ProfileListBinding
import app.dimen.UiUtils as DimenUtils
import app.ui2.DisplayUtils
import kotlin.math.abs
import app.login.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui3.setMargins2
import com.galravan.photonim.imbase.utils.StringUtils

class ProfileActivity : FeedBaseActivity<ProfileListBinding>() {

    /**
     * The binding is built by hand. missingId is updated before each lookup, so a null result
     * reports the first absent child by its resource name.
     */
    override fun createViewBinding(): ProfileListBinding {
        val root = layoutInflater.inflate(R.layout.activity_profile, null, false)
        // id of the view reported when a required child is missing
        var missingId = R.id.image_back
        val back = c1_2.F(R.id.image_back, root) as AppCompatImageView?
        if (back != null) {
            missingId = R.id.iv_more
            val more = c1_2.F(R.id.iv_more, root) as AppCompatImageView?
            if (more != null) {
                missingId = R.id.profile_list
                val list = c1_2.F(R.id.profile_list, root) as ProfileListView?
                if (list != null) {
                    return ProfileListBinding(root as ConstraintLayout, back, more, list)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private var viewModel: ProfileViewModel? = null
    var uid: String = ""
    private var isMyself: Boolean = false
    var profile: Profile? = null

    override fun init() {
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // Reads the extra set by Launcher.start. An absent extra becomes an empty uid.
        uid = intent.getStringExtra("uid") ?: ""
        if (StringUtils.isEmpty(uid)) finish()
        // Owner mode drives setMyself on the list. It also skips the more-button click handler and
        // keeps that button hidden after each load.
        isMyself = uid == UserSession.getUserId()

        viewBinding.apply {
            listView.setMyself(isMyself)
            listView.apply {
                profileListView?.apply {
                    mPresenter?.emptyStateModel?.emptyText = "暂无内容"
                }
            }
            listView.profileListView?.onRefresh = RefreshProfileAction(listView)
            listView.profileListView?.onLoadMore = LoadMoreProfileFeedAction(listView)
        }
        loadProfile()

        if (!isMyself) {
            viewBinding.ivMore.setOnClickListener(ViewClickDispatcher(22, this))
        }
        viewBinding.imageBack.setOnClickListener(DebouncedClickListener(ViewClickRouter(26, this)))

        // The window draws under the status bar (see onCreate), so the back and more buttons are
        // pushed down by its height plus 8dp. For example, with a 24px bar and dpToPx(8) returning
        // 16, each top margin is 40px.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        viewBinding.imageBack.setMargins2(top = statusBarHeight + DimenUtils.dpToPx(8))
        viewBinding.ivMore.setMargins2(top = statusBarHeight + DimenUtils.dpToPx(8))
        viewBinding.listView.setTargetUid(uid)
        // The list's profile refresh callback re-runs loadProfile, so the profile data is fetched
        // again.
        viewBinding.listView.setProfileListRefreshListener {
            loadProfile()
        }
    }

    /**
     * Shared by the card-receive and black-event handlers. It starts at 0, so the first event
     * after launch reloads.
     */
    private var lastRefreshTime: Long = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileHertownCardReceiveEvent(event: OnProfileHertownCardReceiveEvent) {
        val currentTime = System.currentTimeMillis()
        // Drops an event less than 2000ms from the last accepted one. For example, with the mark
        // at 10000, an event at 11500 is dropped, while one at 12000 reloads and becomes the new
        // mark. Because of abs, events stamped less than 2s before the mark are dropped too.
        if (abs(currentTime - lastRefreshTime) < 2000L) {
            return
        }
        lastRefreshTime = currentTime
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarPendantGetSuccess(event: AvatarPendantGetSuccessEvent) {
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedContentStatusEvent(event: FeedContentStatusEvent) {
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedTopStatusChangeEvent(event: FeedTopStatusChangeEvent) {
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileModifiedEvent(event: OnProfileModifiedEvent) {
        // Patches the displayed profile by field type instead of reloading: 1 nick, 2 intro (null
        // becomes empty), 3 avatar, 4 cover. Other types are ignored.
        when (event.type) {
            1 -> viewBinding.listView.updateNick(event.profileSimple.nick)
            2 -> viewBinding.listView.headerView?.profile?.profile?.intro =
                event.profileSimple.intro ?: ""

            3 -> viewBinding.listView.updateAvatar(event.profileSimple.avatar)
            4 -> viewBinding.listView.updateCover(event.profileSimple.cover)
        }
    }

    /**
     * Acts only on events for the shown uid. Type 5 sets blackStatus to 1 and type 6 sets it to 0,
     * with no network fetch. This handler and onProfilerBlackEvent both take OnProfilerBlackEvent,
     * so each posted event reaches both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRemoveBlackEvent(event: OnProfilerBlackEvent) {
        if (uid == event.userId) {
            when (event.type) {
                5 -> updateBlackStatus(1)
                6 -> updateBlackStatus(0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfilerBlackEvent(event: OnProfilerBlackEvent) {
        val currentTime = System.currentTimeMillis()
        // Uses the same 2000ms window and the same lastRefreshTime as the card handler. A black
        // event right after a card reload is therefore dropped, and the reverse also holds.
        if (abs(currentTime - lastRefreshTime) < 2000L) {
            return
        }
        lastRefreshTime = currentTime
        loadProfile()
    }

    private fun loadProfile() {
        // On error the previous profile is kept and a retry placeholder is shown. On success the
        // result is stored and the more button is made visible only for a non-null profile whose
        // ban is exactly false and that is not the viewer's own. A null ban hides the button.
        viewModel?.getProfile(uid, errorCall = {
            viewBinding.listView.profileListView?.showPlaceholderWithDefaults("网络异常", showRetry = true)
        }, successCall = {
            profile = it
            viewBinding.ivMore.visibility =
                if (profile != null && profile?.profile?.ban == false && !isMyself)
                    View.VISIBLE else View.GONE
            viewBinding.listView.bindProfile(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes the status bar transparent, lets content lay out beneath it and requests dark
        // status icons. This is why init offsets the top buttons.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        // Must stay paired with the unregister in onDestroy. The @Subscribe handlers receive
        // nothing until this runs.
        EventBus.getDefault().register(this)
        Analytics.trackPage("我的")
    }

    private fun updateBlackStatus(status: Int) {
        // Mutates the cached profile and rebinds it. If no profile has loaded yet, nothing
        // changes.
        profile?.blackStatus = status
        profile?.let {
            viewBinding.listView.bindProfile(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases list resources, cancels any running show or hide animators and clears the
        // shared LikeAnimationManager.likeView field.
        viewBinding.listView.apply {
            profileListView?.release()
            hideAnimator?.cancel()
            showAnimator?.cancel()
        }
        LikeAnimationManager.likeView = null
        EventBus.getDefault().unregister(this)
        LikeAnimationManager.likeView = null
    }

    object Launcher {
        @JvmStatic
        fun start(context: Context, uid: String) {
            // Sets the uid extra that init reads. An empty uid makes init call finish.
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }
}
