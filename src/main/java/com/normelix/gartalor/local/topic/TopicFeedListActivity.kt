/*
 * Shows one topic's landing page: a header with the topic image and follow controls, a paged feed
 * list, a share button and a publish button. init() sizes the toolbar and bottom bar, builds the
 * header view and registers both a layout listener and the EventBus subscription, which
 * onDestroy() later removes. initData() reads the topic id and source from the intent and asks the
 * view model for the first page; on success the list and header are bound and the publish button
 * is shown and wired. Pull-to-refresh and load-more call the same loadTopicFeed with refresh set
 * to true or false. Publish-state events keep the publishing flag current.
 */
package com.normelix.gartalor.local.topic

import app.topic.TopicFeedListViewModel
import app.topic.TopicListErrorHandler
import app.topic.HeaderHeightListener
import app.topic.FinishActivityAction
import app.topic.ActivityRefreshAction
import app.topic.ParallaxOffsetHandler
import app.topic.ScrollChangeHandler
import app.topic.FeedListHandler
import app.activity.ActivityTracker2
import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.dispatch4.TaskRunnable
import app.callbacks.DeferredTask
import databinding.ActivityTopicFeedListBinding
import app.click.FeedShareHelper
import app.dimen.UiUtils
import app.feed.click.LikeActionCallback
import app.ui2.DisplayUtils
import app.ui2.ViewUtils2
import analytics.Analytics
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.galravan.photonim.imbase.chat.ShareWeb
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicFeedListActivity: BaseBindingActivity< ActivityTopicFeedListBinding>(), FeedItemClickListener {
    lateinit var viewModel: TopicFeedListViewModel
    var topicInfo: TopicInfo? = null
    /**
     * True only while the last received OnPublishStateChangedEvent had state 1.
     */
    var publishing = false

    var pageIndex = 0
    var pageSize = 0
    /**
     * Pixel height given to the header's parallax view by updateParallaxLayout; init() sets it to
     * 244dp.
     */
    var parallaxHeight = 0
    var scrollOffset = 0
    /**
     * 头部布局监听
     */
    private var scrollListener: HeaderHeightListener? = null
    /**
     * Created in init(); initData's success callback binds it only if it already exists.
     */
    var headView: TopicFeedListHead? = null

    /**
     * Empty until initData reads the "topicId" extra; a missing extra also leaves it empty.
     */
    var topicId: String = ""

    private var sourceFrom: String = ""

    var h5Url = ""
    override fun createViewBinding(): ActivityTopicFeedListBinding {
        return ActivityTopicFeedListBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // ViewModelProvider keyed on this activity returns the same view model instance across
        // configuration changes.
        viewModel = ViewModelProvider(this)[TopicFeedListViewModel::class.java]
    }

    override fun initData() {
        FlagHolder.checkFlag()
        topicId = intent.getStringExtra("topicId") ?: ""
        sourceFrom = intent.getStringExtra("from_key") ?: ""
        viewModel.loadTopicFeed(topicId,
            onSuccess = { listModel ->
                h5Url = listModel.h5Url
                FlagHolder.checkFlag()
                viewBinding.publishContainer.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(viewBinding.publishContainer, View.VISIBLE)
                if (listModel.lists.isNullOrEmpty()) {
                    // A null or empty list shows the placeholder instead of binding rows, while
                    // the header is still bound below.
                    viewBinding.feedList.showPlaceholderWithDefaults("暂无内容")
                } else {
                    viewBinding.feedList.bindFeedList(true, listModel)
                }
                listModel.topicInfo?.let { data ->
                   headView?.let { head ->
                       if (data.image.isNotEmpty()) ImageCacheUtils.loadImage(this@TopicFeedListActivity, data.image, head.parallax)
                       // Copies the field so the follow and unfollow actions receive the id as it
                       // is when this callback runs.
                       val topicId = topicId

                       head.bind(this, data,  listModel.topicFollow, FollowTopicAction(this, topicId, data), UnfollowTopicAction(this, topicId, data), null)
                       val params = ViewGroup.MarginLayoutParams(
                           ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.WRAP_CONTENT
                       )
                       // Header spans the list width and wraps its own height.
                       viewBinding.feedList.addHeaderView(head, params)
                   }

                    viewBinding.titleName.text = data.name
                    // Stored for shareTopic(), which falls back to empty strings while this is
                    // null.
                    topicInfo = data
                    FlagHolder.checkFlag()

                    // The publish button gets its click handler only after topic info has loaded.
                    viewBinding.publishContainer.setOnClickListener(ViewClickHandler(23, this))
                }
            },
            onError = {
                viewBinding.publishContainer.visibility = View.GONE
                VdsAgent.onSetViewVisibility(viewBinding.publishContainer, View.GONE)
                if (it != null && it.errorCode == 410002) {
                    // Only error code 410002 posts this deferred task and shows the server's own
                    // message; any other error, including a null one, shows the fixed
                    // network-failure text. Both cases offer a retry.
                    viewBinding.feedList.post(DeferredTask(8, this))
                    viewBinding.feedList.showPlaceholderWithDefaults(it.errorMessage, showRetry = true)
                } else {
                    viewBinding.feedList.showPlaceholderWithDefaults("网络连接失败", showRetry = true)
                }
            },
            refresh = true
        )
        // Ignores both lambda arguments and always reloads with refresh set to true.
        viewBinding.feedList.onRefresh = { fb, useCache ->
            viewModel.loadTopicFeed(topicId, FeedListHandler(this), TopicListErrorHandler(this), true)
        }
        // Passes the list callback's argument to the load handlers and uses refresh false, so the
        // next page is requested.
        viewBinding.feedList.onLoadMore = { fb ->
            val topicId = topicId
            viewModel.loadTopicFeed(topicId, FeedListLoadHandler(this, fb), FeedListErrorHandler(this, fb), false)
        }
    }

    override fun initStatusBar() {
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Content is laid out under the status and navigation bars, so init() pads the toolbar
            // and lifts the bottom bar by hand.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun init() {
        EventBus.getDefault().register(this)
        val navigationBarHeight = DisplayUtils.getNavigationBarHeight(this)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        val layoutParams = viewBinding.toolbar.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewUtils2.getScreenWidth()
        // Toolbar height is 48dp plus the status bar; for example, dpToPx(48) of 144 plus a 72px
        // status bar gives 216px.
        layoutParams.height = UiUtils.dpToPx(48) + statusBarHeight
        viewBinding.toolbar.layoutParams = layoutParams
        findViewById<FrameLayout>(R.id.bottom).run {
            val layoutParams = this.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // Keeps the bottom container above the navigation bar that the layout flags let
                // content draw behind.
                layoutParams.bottomMargin = navigationBarHeight
            }
        }
        // Toolbar starts fully transparent.
        viewBinding.toolbar.alpha = 0f
        viewBinding.toolBarBack.setOnClickListener(SwitchClickListener(29, this@TopicFeedListActivity))
        viewBinding.shareIv.setOnClickListener(DispatchingClickListener(27, this@TopicFeedListActivity))
        viewBinding.feedList.setTextNothing(resources.getString(R.string.str_end_list))
        viewBinding.ivFollowIcon.setColorFilter(Color.WHITE)
        viewBinding.feedList.onHeadPull = ParallaxOffsetHandler(this)
        viewBinding.feedList.onFootPull = ScrollChangeHandler(this)
        headView = TopicFeedListHead(this).apply {
            onBackClick = FinishActivityAction(this@TopicFeedListActivity)
            onShareClick = ActivityRefreshAction(this@TopicFeedListActivity)
        }
        val statusBarHeight2 = DisplayUtils.getStatusBarHeight(this)
        val listener = HeaderHeightListener(this@TopicFeedListActivity, statusBarHeight2)
        scrollListener = listener
        // The listener is kept in scrollListener so onDestroy() can remove this same instance. The
        // !! cannot fail because headView was just assigned.
        headView!!.info.viewTreeObserver.addOnGlobalLayoutListener(listener)
        parallaxHeight = UiUtils.dpToPx(244)
        updateParallaxLayout()
    }

    override fun onFeedDetail(model: FeedDetail) {

    }

    /**
     * 更新parallax背景高度
     */
    fun updateParallaxLayout() {
        // Does nothing if the header or its parallax view is missing. Otherwise the view is
        // stretched to screen width at parallaxHeight.
        headView?.parallax?.let {
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = ViewUtils2.getScreenWidth()
            layoutParams.height = parallaxHeight
            it.layoutParams = layoutParams
        }
    }

    override fun onLikeClick(
        view: View,
        id: String,
        isClick: Boolean,
        callback: LikeActionCallback,
    ) {

    }

    /**
     * Sticky delivery means the most recently posted event of this type arrives as soon as init()
     * registers, even if it was posted before this page opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPublishMomentPostSuccess(event: OnPublishStateChangedEvent) {
        FlagHolder.checkFlag()
        // Any state other than 1 clears the flag.
        if (event.state == 1) {
            publishing = true
        } else {
            publishing = false
        }
        if (event.state == 3) {
            // Only state 3 schedules this task, 200 ms later, on the list view's handler.
            viewBinding.feedList.postDelayed(TaskRunnable(7, event, this), 200L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.navigationBarColor = Color.WHITE
        setStatusBarTheme(false)
        // onCreate reads sourceFrom and topicId, which only initData() assigns, so they are empty
        // here unless initData has already run.
        Analytics.trackPage("话题落地页")
        val pageShowMap = mapOf(
            "source" to sourceFrom, "topic_id" to topicId
        )
        Analytics.track("topic_detail_pageshow", pageShowMap)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewBinding.feedList.release()
        // Removes the same listener instance that init() registered on the header info view.
        scrollListener?.let { headView?.info?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
    }

    fun shareTopic() {
        val topicName = topicInfo?.name ?: ""
        // The title gets a "#" prefix only when the name is non-empty, so "Cats" becomes "#Cats"
        // and an empty name stays empty. The deep link embeds topicId.
        val share =
            ShareWeb(h5Url, if (topicName.isNotEmpty()) "#$topicName" else topicName, topicInfo?.intro ?: "", topicInfo?.image ?: "",
                1.0f, 3, 1, "hertown://topicFeedList?id=$topicId", ""
            )
        // Throws if the tracker reports no top activity.
        val da = ActivityTracker2.getTopActivity()!!
        FeedShareHelper.showTopicShareDialog(da, share, true, "")
    }

    companion object {
        const val defaultPage = 0
    }
}
