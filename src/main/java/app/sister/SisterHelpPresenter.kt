/*
 * Drives the sister-help screen. loadFeeds starts two independent requests inside the list's
 * reportExposure callback: the scroll-bar header and the first feed page. The header result shows
 * or hides the header, the back icon and the toolbar title colour together. The feed result binds
 * the list and stores the paging cursor in lastFeedId and createTime, which LoadMoreCallback reads
 * for later pages. onOffsetChanged turns the list's scroll offset into alpha values for the
 * divider, the toolbar title and the divider view. viewModel and viewBinding are lateinit and must
 * be assigned before loadFeeds or onOffsetChanged runs.
 */
package app.sister

import android.graphics.Color
import android.view.View
import app.binding3.FeedFooterBinding
import app.dimen.UiUtils
import app.handler.TaskScheduler
import logging.LogTags
import app.tasks.TaskRunnable
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.SisterScrollList
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.feed.FeedItemListener
import com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherActivity
import com.normelix.gartalor.local.sister.SisterHelpHeaderView
import kotlin.math.min

/**
 * Presenter for the sister-help screen.
 * Loads the feed list and the scroll-bar header, and updates the toolbar while the list scrolls.
 */
class SisterHelpPresenter(
    val activity: LocalSisterHelpEachOtherActivity
) : FeedItemListener {

    // region Fields

    lateinit var viewModel: FeedListViewModel

    /**
     * Paging cursor shared with LoadMoreCallback. It is taken from the last item of each non-empty
     * page and becomes "" when that item has no source.
     */
    var lastFeedId: String = ""
    /**
     * Companion to lastFeedId and set at the same points. It becomes 0 when the last item has no
     * source or contentData.
     */
    var createTime: Long = 0

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: FeedFooterBinding
    /**
     * While this is null, both loadFeeds and load-more do nothing, because each calls
     * reportExposure through a safe call.
     */
    var listView: FeedHeadFooterListView? = null
    var headerView: SisterHelpHeaderView? = null

    // endregion

    // region Data Loading

    /**
     * Loads feed items and the sister-help scroll-bar header.
     *
     * @param lastFeedId  id of the last loaded feed, sent as pagination cursor.
     * @param createTime  creation time of the last loaded feed, sent as pagination cursor.
     * @param topFeedId   feed id sent to the server as the top feed.
     * @param isRefresh   whether the list scrolls back to the top after loading.
     */
    fun loadFeeds(lastFeedId: String, createTime: Long, topFeedId: String, isRefresh: Boolean) {
        listView?.reportExposure {
            // --- Scroll-bar header data ---
            val hideHeader: () -> Unit = {
                headerView?.visibility = View.GONE
                viewBinding.backIcon.visibility = View.GONE
                viewBinding.toolBar.setTitleColor(Color.BLACK)
            }
            val scrollBarParams = mapOf("scene" to "1", "count" to "5")
            viewModel.launchApiWithCallbacks(
                block = FetchSisterScrollBarCoroutine(scrollBarParams, null),
                onSuccess = { data: SisterScrollList? ->
                    if (data != null) {
                        val items = data.lists
                        // An empty list hides the header exactly as a null result or a failure
                        // does, and resets the title to black.
                        if (items.isNullOrEmpty()) {
                            headerView?.visibility = View.GONE
                            viewBinding.backIcon.visibility = View.GONE
                            viewBinding.toolBar.setTitleColor(Color.BLACK)
                        } else {
                            // Show the header container
                            headerView?.visibility = View.VISIBLE
                            // While the header is shown, the back icon is visible and the title
                            // starts transparent. onOffsetChanged then fades the title in as the
                            // list scrolls.
                            viewBinding.backIcon.visibility = View.VISIBLE
                            viewBinding.toolBar.setTitleColor(Color.TRANSPARENT)

                            headerView?.apply {
                                scrollList = data
                                if (items.isNotEmpty()) {
                                    // Caps maxItems at the list size. For example, with maxItems
                                    // 5, three items give 3, and eight items leave it at 5.
                                    maxItems = if (items.size < maxItems) items.size else maxItems
                                    autoScrollEnabled = true
                                    // Resets the content layout's fade and offset so the first
                                    // item appears fully in place before bindItem(0).
                                    contentLayout.apply {
                                        alpha = 1f
                                        translationY = 0f
                                    }
                                    bindItem(0)
                                    // Cancels earlier tasks by tag before posting a new one, so
                                    // repeated loads never leave more than one pending
                                    // auto-scroll.
                                    TaskScheduler.cancel("startAutoScroll")
                                    TaskScheduler.cancel("updateLayout")
                                    TaskScheduler.postDelayed(
                                        "startAutoScroll",
                                        TaskRunnable(7, this),
                                        if (autoScrollEnabled) 2200L else 2400L
                                    )
                                }
                            }
                        }
                    } else {
                        headerView?.visibility = View.GONE
                        viewBinding.backIcon.visibility = View.GONE
                        viewBinding.toolBar.setTitleColor(Color.BLACK)
                    }
                },
                onFailure = { exception ->
                    MDLog.e(LogTags.tagFor(hideHeader, exception), exception.errorMessage)
                    hideHeader()
                }
            )

            // --- Feed items data ---
            FeedListViewModel.requestFeedList(
                viewModel,
                true,
                topFeedId,
                lastFeedId,
                createTime,
                { list ->
                    if (list.lists.isNullOrEmpty()) {
                        // An empty page still replaces the list contents before the "no content"
                        // placeholder is shown. The cursor fields keep their previous values.
                        viewBinding.feedList.bindFeedList(true, list)
                        viewBinding.feedList.scrollToTop(0)
                        viewBinding.feedList.showPlaceholderWithDefaults("暂无内容")
                    } else {
                        viewBinding.feedList.bindFeedList(true, list)
                        // isRefresh only controls scrolling. The list is always bound with refresh
                        // set to true.
                        if (isRefresh) {
                            if (topFeedId.isNotEmpty()) {
                                // When a top feed id was sent, the stored scroll offset is cleared
                                // before scrolling to the top.
                                viewBinding.feedList.scrollOffset = 0
                            }
                            viewBinding.feedList.scrollToTop(0)
                        }
                        // Cannot be null here, because the null and empty case is handled in the
                        // branch above.
                        val lastItems = list.lists!!
                        val lastItem = lastItems.last()
                        // this is needed because the method's parameters shadow these fields. The
                        // stored values become the cursor for the next load-more.
                        this.lastFeedId = lastItem.source?.id ?: ""
                        this.createTime = lastItem.source?.contentData?.createTime ?: 0L
                    }
                },
                {
                    // On a failed or null response, a "network error" placeholder with a retry
                    // button replaces the list.
                    viewBinding.feedList.showPlaceholderWithDefaults("网络异常", showRetry = true)
                }
            )
        }
    }

    // endregion

    // region FeedListener callbacks

    override fun onItemTagClick(view: View, tip: String, needReport: Boolean) {
        // Tag clicks are passed straight to the listener helper.
        FeedItemListener.FeedItemListenerHelper.checkViewAndId(view, tip)
    }

    /**
     * Page changes need no handling on this screen.
     */
    override fun onPageSelected(position: Int) {}

    override fun onOffsetChanged(dy: Float) {
        // The first 4dp of scroll is ignored, and alpha then grows linearly to 255 over the next
        // 44dp. For example, a dy of 26dp gives an offset of 22dp and an alpha of 255 × 22 / 44 =
        // 127. Any dy of 48dp or more gives 255.
        val offset = dy - UiUtils.dpToPx(4)
        val clamped = if (offset < 0) 0f else offset
        val alpha = min(255, ((255 * clamped) / UiUtils.dpToPx(44)).toInt())

        // The divider keeps a fixed light colour, and only its alpha follows the scroll.
        viewBinding.bottomDivider.setBackgroundColor(Color.argb(alpha, 250, 248, 243))

        // Fade in the toolbar title while the header is shown
        val isHeaderVisible = headerView?.visibility == View.VISIBLE
        if (isHeaderVisible) {
            // The title fades only while the header is visible. Otherwise it stays black, as set
            // when the header was hidden.
            viewBinding.toolBar.setTitleColor(Color.argb(alpha, 0, 0, 0))
        }

        // Reaches 1 once the clamped offset is 12dp, for example 6dp gives 0.5. Unlike the colour
        // alpha, it is not capped here.
        val dividerAlpha = clamped / UiUtils.dpToPx(12)
        viewBinding.dividerView.alpha = dividerAlpha
    }

    // endregion
}
