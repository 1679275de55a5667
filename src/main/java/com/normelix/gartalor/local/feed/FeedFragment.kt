/*
 * Runs one tab of a feed list, configured from its arguments (scene, title, category) in onCreate
 * before the base class is created. initViews then wires the list view, its view model and the
 * EventBus registration. onLoad starts a refresh and sets up the refresh and load-more callbacks.
 * It also checks for a live room to reconnect to and for an updated user agreement to show.
 * isPaused, toggled by onPause and onResume, makes most event handlers do nothing while the tab is
 * not in front. loadStatus makes onResume call onLoad only while its value is still 1 or 3.
 */
package com.normelix.gartalor.local.feed

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import analytics.Analytics
import app.activity.AudioVolumeAdapter
import app.dimen.UiUtils
import app.live.callback.RoomLiveManager
import app.login.UserSession
import page.EdgeTreatment
import app.click.AutoDismissPopup
import prefs.SpUtils
import feed.share.ScrollVisibilityListener
import app.feed.callback.AgreementBodyHandler
import app.feed.callback.AgreementDetailCoroutine
import app.feed.callback.BatchFollowCoroutine
import app.feed.callback.ErrorCodeLogger
import app.feed.callback.FeedFragmentApiErrorHandler
import app.feed.callback.FeedListLoader
import app.feed.callback.RecommendUserListForwarder

import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.event.FeedRefresh
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.event.RecommendUserDlgEvent
import com.normelix.gartalor.local.event.VerifyInfoActivityFinishEvent
import com.normelix.gartalor.local.feed.header.view.NoviceGuideHeaderView
import com.normelix.gartalor.local.feed.item.view.RecommendUserDlg
import com.normelix.gartalor.local.verification.VerificationActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedFragment : BaseTabOptionFragment(), FeedItemListener {

    /**
     * Created in initViews; until then every call through it is skipped by the safe calls.
     */
    var feedViewModel: FeedListLoader? = null
    var feedListView: FeedHeadFooterListView? = null
    var listCover: View? = null
    /**
     * Both flags compare the raw scene argument, so a missing argument makes both false even
     * though scene falls back to recommend.
     */
    var isFollowScene = false
    var isSelectedScene = false
    /**
     * Passed to loadFeedPage when a newly published post triggers a reload.
     */
    var categoryCode = 0

    /** Set by a tab host on its first feed tab: given this tab's list scroll offset. */
    var firstTabCallback: ((Float) -> Unit)? = null

    /** Set by a tab host on its first feed tab: given the page this tab is told is selected. */
    var firstTabListener: ((Int) -> Unit)? = null

    override fun getLayout(): Int = R.layout.fragment_feed


    var listenerHolder: AutoDismissPopup? = null

    /**
     * 不允许截屏
     */
    override fun isSecure(): Boolean = feedListView?.secure ?: false

    var hintDialog: CommonHintDialog? = null
    var noviceGuideView: NoviceGuideHeaderView? = null

    /**
     * Compared with the literal 全部 to decide on the novice guide, and with the app_name string to
     * gate refreshes behind verification.
     */
    var feedTitle = ""

    var scene: String = ""

    /**
     * Only read here, as the page token for loadFeedPage; nothing in this class assigns it.
     */
    var pageToken = ""

    /**
     * Starts true, so refresh and recommend-user events that arrive before the first onLoad or
     * onResume are dropped.
     */
    private var isPaused = true

    /**
     * Only ever changed from true to false, in onPageSelected.
     */
    var atTop = true

    // 页面加载状态：1、3 时在 onResume 中重新加载，加载后为 4
    var loadStatus = 1

    companion object {
        /**
         * Page index that onPageSelected compares against to clear atTop.
         */
        private const val startIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.getInt("position", -1)
        scene = arguments?.getString("scene", "recommend") ?: "recommend"
        feedTitle = arguments?.getString("title", "") ?: ""
        val page = arguments?.getInt("categoryCode", 0) ?: 0
        categoryCode = page
        isFollowScene = arguments?.getString("scene", "") == "follow"
        isSelectedScene = arguments?.getString("scene", "") == "selected"
        super.onCreate(savedInstanceState)
    }

    override fun initViews(view: View?) {
        // Scoped to this fragment, so the same loader is returned for as long as the fragment's
        // ViewModel store lives.
        feedViewModel = ViewModelProvider(this).get(FeedListLoader::class.java)

        feedListView = findViewById(R.id.feed_list)
        listCover = findViewById(R.id.list_cover)
        // Paired with unregister in onDestroy; all handlers below run on the main thread.
        EventBus.getDefault().register(this)
        feedListView?.setTextNothing(
            getString(if (isSelectedScene) R.string.str_selected_feed_end_list else R.string.str_end_list)
        )
        // Item exposure reporting is turned off on the follow tab only.
        feedListView?.itemExposeEnable = !isFollowScene
        feedListView?.from = feedTitle
        feedListView?.setLoadingState(true)

        //全部的tab显示新手指南
        if (feedTitle == "全部") {
            //是否显示新手指南
            if (activity != null && SpUtils.getBoolean("is_show_novice_guide", true)) {
                // Reached only on the first run where the stored flag is still true, because the
                // flag is cleared below.
                noviceGuideView = NoviceGuideHeaderView(requireActivity())
                context?.let { context ->
                    val colorSurface = context.getColor(R.color.color_secondary_bg)
                    noviceGuideView?.setBackgroundColor(colorSurface)
                }

                // The header is added hidden; nothing in this class makes it visible.
                noviceGuideView?.visibility = View.GONE
                // The non-null assertion holds because noviceGuideView was assigned just above.
                feedListView?.addHeaderView(
                    noviceGuideView!!, ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                SpUtils.putValue(false, "is_show_novice_guide")
            }
        }

        context?.let { context ->
            val header = CustomLottieHeader(context)
            feedListView?.setRefreshHeader(header)
        }
        feedListView?.mViewModel = feedViewModel

        // The scroll listener is attached only when the hosting activity implements the callback
        // interface.
        if (activity is ScrollVisibilityListener.ScrollCallback) {
            feedListView?.apply {
                val listener = ScrollVisibilityListener(activity as ScrollVisibilityListener.ScrollCallback)
                list?.run {
                    addOnScrollListener(listener)
                }
            }
        }
    }

    override fun onLoad() {
        // Setting 4 means later onResume calls skip onLoad.
        loadStatus = 4
        isPaused = false
        feedListView?.autoRefresh()
        feedListView?.onRefresh = { _, fromUser ->
            if (fromUser) {
                // A pull by the user on the tab titled with the app name opens verification
                // instead of refreshing if the user is not certified. Refreshes not started by the
                // user always reload.
                if (!UserSession.isCertified() && feedTitle == getString(R.string.app_name)) {
                    VerificationActivity.start(this.context, "13")
                } else {
                    refreshFeed()
                }
            } else {
                refreshFeed()
            }
        }

        // The value from the list's load-more callback is wrapped in FeedLoadAction and sent
        // through the exposure report.
        feedListView?.onLoadMore = {
            feedListView?.reportExposure(FeedLoadAction(this@FeedFragment, it))
        }


        // A non-null room from the fetch leads to a reconnect dialog whose actions open that room
        // or do nothing.
        feedViewModel?.fetchFeeds(null) { room: Room? ->
            if (room != null) {
                activity?.let { activity ->
                    CommonHintDialog(activity)
                    RoomLiveManager.showReconnectDialog(OpenLiveRoomAction(activity, room), NoOpAction)
                }
            }
        }

        //用户协议更新弹窗
        feedViewModel?.let { viewModel ->
            val onAgreementUpdate: (String?) -> Unit = { body ->
                if (activity != null) {
                    // A null body becomes empty HTML.
                    hintDialog = CommonHintDialog(requireActivity()).apply {
                        setTitle("《用户协议》《隐私政策》\n更新提示")
                        val span =
                            SpannableStringBuilder(Html.fromHtml(body ?: ""))
                        val builder = span
                        val urlSpans =
                            span.getSpans(0, span.length, URLSpan::class.java)
                        // Each URLSpan is swapped for a LinkSpan with the same start, end and
                        // flags, so a link over characters 5 to 9 stays at 5 to 9 but its clicks
                        // go through this fragment.
                        for (urlSpan in urlSpans) {
                            val startIndex = builder.getSpanStart(urlSpan)
                            val endIndex = builder.getSpanEnd(urlSpan)
                            val flags = builder.getSpanFlags(urlSpan)
                            val clickSpan = LinkSpan(this@FeedFragment, urlSpan.url)
                            builder.removeSpan(urlSpan)
                            builder.setSpan(clickSpan, startIndex, endIndex, flags)
                        }
                        setContent(span)
                        setPositiveText("同意")
                        setNegativeText("不同意")
                        // The dialog cannot be cancelled or auto-dismissed, so only the agree and
                        // disagree actions close it.
                        autoDismiss = false
                        setCancelable(false)
                        setPositiveClickListener(AgreeProtocolAction(this@FeedFragment))
                        setNegativeClickListener(ProtocolDisagreeAction)
                        show()
                    }

                    Analytics.track("protocol_update", null)
                }
            }
            // The agreement detail result reaches onAgreementUpdate through AgreementBodyHandler;
            // on failure FeedFragmentFailAction runs, and it does nothing.
            viewModel.launchApiWithCallbacks(
                block = AgreementDetailCoroutine(viewModel, null),
                onSuccess = AgreementBodyHandler(onAgreementUpdate),
                onFailure = FeedFragmentApiErrorHandler(FeedFragmentFailAction)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Set before exposure is reported hidden, so events posted from now on are ignored.
        isPaused = true
        EventBus.getDefault().post(EdgeTreatment())
        feedListView?.reportItemsHidden()
    }

    override fun onResume() {
        super.onResume()

        isPaused = false
        EventBus.getDefault().post(AudioVolumeAdapter())
        feedListView?.reportItemsVisible()
        // The initial value 1 makes the first onResume run onLoad, which sets 4.
        if (loadStatus == 1 || loadStatus == 3) {
            onLoad()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedListView?.release()
        EventBus.getDefault().unregister(this)
    }

    private fun refreshFeed() {
        // Every refresh path goes through here, reloading with an empty string and true.
        feedListView?.reportExposure(LoadFeedListAction(this, "", true))
    }

    /**
     * 监听推荐用户列表对话框
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendUserDlgEvent(event: RecommendUserDlgEvent) {
        // Dropped while paused; nothing queues the event for later.
        if (isPaused) {
            return
        }

        //如果是在关注的Tab页面，显示推荐关注提示框
        if (!isFollowScene) {
            // The dialog appears only on the follow tab.
            return
        }

        activity?.let { activity ->

            val dlg = RecommendUserDlg(activity, event.dataList) { ids: Array<String> ->
                feedViewModel?.let { viewModel ->
                    val onFollowed = FollowOneClickAction(ids)
                    // The selected ids are sent in one batch follow request; the result goes to
                    // FollowOneClickAction, and errors only go to ErrorCodeLogger.
                    val params = mapOf("ids" to ids)
                    viewModel.launchApiWithCallbacks(
                        block = BatchFollowCoroutine(viewModel, params, null),
                        onSuccess = RecommendUserListForwarder(onFollowed),
                        onFailure = ErrorCodeLogger
                    )
                }
            }
            dlg.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedRefreshEvent(event: FeedRefresh) {
        if (isPaused) {
            return
        }
        // Follow-only refresh events skip other tabs; other refresh events reload every unpaused
        // tab.
        if (event.isRefreshFollowFeed && !isFollowScene) {
            return
        }
        refreshFeed()
    }

    /**
     * 校验信息提交活动结束事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyInfoActivityFinishEvent(@Suppress("UNUSED_PARAMETER") event: VerifyInfoActivityFinishEvent) {
        // Unlike the other handlers, this one is not checked against isPaused.
        refreshFeed()
    }

    /**
     * 监听发布状态改变事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {
        // Only this exact mix of state, type and status reloads the list; every other publish
        // change is ignored.
        if ((event.state == 3)
                && (event.type != 3)
                && (event.status != 5)) {
            // The new post id is excluded from exposure; a missing publish result gives an empty
            // id.
            feedListView?.disableExposeFeedItemId = event.publishResult?.postId ?: ""

            //拉取最新列表
            feedViewModel?.loadFeedPage(scene, true, event.publishResult?.postId
                    ?: "", pageToken, categoryCode, { feedList: FeedList ->
                feedListView?.bindFeedList(true, feedList)
                // On success the list is rebound and scrolled to the top; an empty result runs
                // FeedFragmentEmptyAction, which does nothing.
                feedListView?.scrollToTop(0)
            }, FeedFragmentEmptyAction)
        }
    }

    override fun onItemTagClick(view: View, tagText: String, isInner: Boolean) {
        FeedItemListener.FeedItemListenerHelper.checkViewAndId(view, tagText)
    }

    override fun onOffsetChanged(offset: Float) {
        // Alpha grows with the offset: if dpToPx(12) returns 36, an offset of 18 gives 0.5, and
        // offsets past 36 give values above 1.
        listCover?.alpha = offset / UiUtils.dpToPx(12)
        firstTabCallback?.invoke(offset)
    }

    override fun onPageSelected(position: Int) {
        // atTop is cleared the first time page 0 is selected; other positions leave it unchanged.
        if (atTop && position == startIndex) {
            atTop = false
        }
        // Every position is forwarded, whether or not atTop changed.
        firstTabListener?.invoke(position)
    }
}
