/*
 * Shows the signed-in user's own profile tab: it binds the profile list from the fragment layout,
 * loads author data and the profile through ProfileViewModel, and keeps both current by reacting
 * to EventBus events. onCreate registers with EventBus and sets up viewModel and targetUid, which
 * onCreateView then uses, and onLoad starts both loads. The fetched Profile is cached in profile
 * so some events can patch and rebind it without a request, while others simply call loadProfile
 * again. onDestroy releases the list, cancels its animators and unregisters from EventBus.
 */
package com.normelix.gartalor.local.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider

import analytics.Analytics

import app.profile.callback.GetAuthorDataCall
import app.profile.callback.LoadMoreProfileFeedAction
import app.profile.callback.ProfileBeanRouter
import app.profile.callback.ProfileFragmentErrorLogger
import app.profile.callback.RefreshProfileAction

import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.ScrollBehaviorListener
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.event.AvatarPendantGetSuccessEvent
import com.normelix.gartalor.local.event.AvatarPendantWearEvent
import com.normelix.gartalor.local.event.DraftChangedEvent
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.local.event.OnProfilerBlackEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.profile.ProfileListView
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment

import app.binding3.ProfileBinding

import app.dimen.UiUtils

import app.ui2.DisplayUtils

import app.draft.DraftStore

import extension.updateMargins

import holder.ViewReferenceHolder

import app.login.UserSession

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.profile.FragmentRefreshAction

class ProfileFragment : BaseTabOptionFragment() {
    
    lateinit var viewModel: ProfileViewModel
    lateinit var binding: ProfileBinding

    /**
     * Taken from the binding's profileList in onCreateView; null until then, so every later use
     * goes through a safe call.
     */
    var profileListView: ProfileListView? = null
    var profile: Profile? = null      //缓存拉下来的profile
    /**
     * Stays empty until onCreate replaces it with the session's user id.
     */
    var targetUid: String = ""       //用户uid

    /**
     * These hold the binding's settingButton and backButton respectively; both get their top
     * margin pushed below the status bar.
     */
    var topBackgroundImage: AppCompatImageView? = null
    var menuButton: AppCompatImageView? = null
    /**
     * Starts at 0, so the first OnProfilerBlackEvent is always far enough from it to trigger a
     * reload.
     */
    var lastRefreshTime = DEFAULT_VALUE.toLong()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = ProfileBinding.bind(view!!)
        binding.apply {
            // viewModel is already set here because onCreate runs before onCreateView in the
            // fragment lifecycle.
            setViewModel(this@ProfileFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
            profileListView = profileList
            profileListView?.setMyself(true)

            topBackgroundImage = settingButton
            menuButton = backButton

            // targetUid was filled from UserSession in onCreate, so the list receives the current
            // user's id.
            profileListView?.setTargetUid(targetUid)
            profileListView?.setProfileListRefreshListener(
                FragmentRefreshAction(this@ProfileFragment))
            // Wires the inner feed list: its empty text, and pull-to-refresh and load-more actions
            // that both act on this list view.
            profileListView?.let { listView ->
                val feedList = listView.profileListView
                feedList?.mPresenter?.let { it.emptyStateModel.emptyText = "暂无内容" }
                feedList?.onRefresh = RefreshProfileAction(listView)
                feedList?.onLoadMore = LoadMoreProfileFeedAction(listView)
            }
        }
        // Relies on the binding providing profileList; the context is only needed to read the
        // status bar height.
        val context: Context = profileListView!!.context
        menuButton?.setOnClickListener(ViewClickDispatcher(21, this))
        val statusbarHeight: Int = DisplayUtils.getStatusBarHeight(context)
        // The 8dp gap is added to the status bar height; if 8dp converts to 24px and the status
        // bar is 72px, the top margin becomes 96px.
        menuButton?.updateMargins(top = UiUtils.dpToPx(8) + statusbarHeight)
        topBackgroundImage?.updateMargins(top = UiUtils.dpToPx(8) + statusbarHeight)
        // Only a host activity implementing HideScrollListener receives the list's scroll changes;
        // otherwise no scroll listener is added.
        if (activity is ScrollBehaviorListener.HideScrollListener) {
            profileListView?.let { listView ->
                val scrollListener =
                    ScrollBehaviorListener(
                        activity as ScrollBehaviorListener.HideScrollListener
                    )
                listView.profileListView?.list?.addOnScrollListener(scrollListener)
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        targetUid = UserSession.getUserId()
        Analytics.trackPage("个人中心")
    }

    /**
     * Author data and the profile are requested independently, so either can finish first.
     */
    override fun onLoad() {
        loadAuthorInfo()
        loadProfile()
    }

    fun loadAuthorInfo() {
        // NoOpAction does nothing; it is the failure action handed to both ProfileBeanRouter and
        // ProfileFragmentErrorLogger.
        val onFailure = NoOpAction
        viewModel.launchApiWithCallbacks(
            block = GetAuthorDataCall(null),
            onSuccess = ProfileBeanRouter(onFailure) { bean: AuthorBean ->
                // 更新 UI
                var t =
                    getString(R.string.str_author_others_invite)

                // An invite count of 2 gives the title "<text> (2)"; zero or less leaves the plain
                // text.
                if (bean.myInviteCount > 0) {
                    t = "$t (${bean.myInviteCount})"
                }
                viewModel.invitationItem.title = t
                t = getString(R.string.str_author_aggrement)

                viewModel.ruleItem.title = t
                // The draft title is counted from DraftStore rather than from the author bean.
                updateDraftTitle()
                t = getString(R.string.title_comment_my)

                viewModel.commentItem.title = t
                t = getString(R.string.str_author_others_approve)

                viewModel.agreeItem.title = t
                t = getString(R.string.str_author_others_collection)

                viewModel.collectItem.title = t
                t = getString(R.string.str_author_others_history)

                viewModel.historyItem.title = t
                t = getString(R.string.setting)

                viewModel.settingItem.title = t
                (activity as MainActivity).getViewBinding().setAuthor(bean)
                (activity as MainActivity).getViewBinding()
                    .setViewModel(viewModel)
            },
            onFailure = ProfileFragmentErrorLogger(onFailure)
        )
    }

    /**
     * The first callback shows a placeholder with a retry option in the feed list; the second
     * caches the response in profile and binds it to the list.
     */
    fun loadProfile() {
        viewModel.getProfile(
            targetUid,
            {
                profileListView?.profileListView?.showPlaceholderWithDefaults(
                    "网络异常",
                    showRetry = true
                )
            },
            { response: Profile ->
                profile = response
                profileListView?.bindProfile(response)
            }
        )
    }

    /**
     * Empty because all view setup happens in onCreateView through the binding.
     */
    override fun initViews(view: View?) {
    }

    override fun getLayout(): Int {
        return R.layout.fragment_main_profile
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the feed list and stops both header animators before the static
        // ViewReferenceHolder.reference is cleared.
        profileListView?.let { listView ->
            listView.profileListView?.release()
            listView.hideAnimator?.cancel()
            listView.showAnimator?.cancel()
            ViewReferenceHolder.reference = null
        }
        // Unregisters what onCreate registered, so no subscriber method runs after destruction.
        EventBus.getDefault().unregister(this)
    }

    fun updateDraftTitle() {
        var t = getString(R.string.my_draft)
        // With three drafts the title becomes "<text> (3)"; with none it stays the plain text.
        if (DraftStore.draftList
                .isNotEmpty()
        ) {
            t = "$t (${DraftStore.draftList.size})"
        }
        viewModel.draftItem.title = t
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDraftChanged(event: DraftChangedEvent) {
        updateDraftTitle()
    }

    /**
     * Top-status and content-status changes refetch the whole profile instead of patching the
     * cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedTopStatusChangeEvent(event: FeedTopStatusChangeEvent) {
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedContentStatusEvent(event: FeedContentStatusEvent) {
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishSuccess(event: OnPublishStateChangedEvent) {
        // Only state 3 reloads; every other publish state is ignored.
        if (event.state == 3) {
            loadProfile()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarPendantWear(event: AvatarPendantWearEvent) {
        // Reloads only when the worn frame differs from the cached one; with no cached profile the
        // comparison is against null, so any non-null frame reloads.
        if (event.avatarFrame != profile?.profile?.decorators?.avatarFrame) {
            loadProfile()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarPendantGetSuccess(event: AvatarPendantGetSuccessEvent) {
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRemoveBlackEvent(event: OnProfilerBlackEvent) {
        // Types 5 and 6 set the cached blackStatus to 1 and 0 and rebind without a request; other
        // types change nothing here.
        if (event.type == 5) {
            profile?.blackStatus = 1
            profile?.let { profileListView?.bindProfile(it) }
        } else if (event.type == 6) {
            profile?.blackStatus = 0
            profile?.let { profileListView?.bindProfile(it) }
        }
    }

    /**
     * Receives the same OnProfilerBlackEvent as the handler above, so both run for each post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfilerBlackEvent(event: OnProfilerBlackEvent) {
        // Ignore events arriving within two seconds of the last refresh
        val nowTime: Long = System.currentTimeMillis()
        // With the last refresh at 9,000 ms, an event at 10,000 ms (1,000 ms apart) is dropped,
        // while one at 11,500 ms reloads; abs also drops events when the clock moves back by under
        // 2,000 ms.
        if (Math.abs(nowTime - lastRefreshTime) < 2000L) {
            return
        }
        lastRefreshTime = nowTime
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileModifiedEvent(event: OnProfileModifiedEvent) {
        // Each type patches one field in place; unknown types are ignored.
        when (event.type) {
            1 -> profileListView?.updateNick(event.profileSimple.nick)
            2 -> profileListView?.let { listView ->
                val intro = event.profileSimple.intro
                // Writes only into the header's profile model, with null turned into an empty
                // string; no update call follows.
                listView.headerView?.profile?.profile?.intro = intro ?: ""
            }
            3 -> profileListView?.updateAvatar(event.profileSimple.avatar)
            // A null cover leaves the current cover unchanged.
            4 -> event.profileSimple.cover?.let { cover ->
                profileListView?.updateCover(cover)
            }
        }
    }

    companion object {
        /**
         * Used only as the initial lastRefreshTime.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * A shared function object that ignores its call, used as the failure action in
     * loadAuthorInfo.
     */
    object NoOpAction : Function0<Unit>  {
        override fun invoke() {

        }
    }

}
