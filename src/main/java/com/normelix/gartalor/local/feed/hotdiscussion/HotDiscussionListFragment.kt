/*
 * Shows the hot-discussion feed by connecting a HotDiscussionViewModel to a
 * FeedHeadFooterListView. initViews runs first: it registers with EventBus, gets the view model,
 * sets up the list and switches off its first divider. onLoad then starts the fetch and
 * auto-refresh and installs the refresh and load-more callbacks. It also sets up a room observer
 * that offers a reconnect dialog and a protocol check that shows a dialog the user must answer.
 * The paused and loadState fields connect the lifecycle callbacks: paused decides whether EventBus
 * refresh events are handled, and onResume looks at loadState to decide whether onLoad runs again.
 */
package com.normelix.gartalor.local.feed.hotdiscussion

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.event.FeedRefresh
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import analytics.Analytics
import app.cache.AppResources
import app.live.callback.RoomLiveManager
import app.client.core.local.feed.hot.FeedLoadMoreTask
import app.client.core.local.feed.hot.FeedRefreshTask
import com.normelix.gartalor.local.feed.AgreeProtocolAction
import com.normelix.gartalor.local.feed.LinkSpan
import com.normelix.gartalor.local.feed.NoOpAction
import com.normelix.gartalor.local.feed.OpenLiveRoomAction
import com.normelix.gartalor.local.feed.ProtocolDisagreeAction
import app.client.core.local.feed.list.adapter.decoration.FeedDividerDecoration
import app.client.core.local.feed.model.HotDiscussionViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.normelix.gartalor.local.feed.CustomLottieHeader

class HotDiscussionListFragment : BaseTabOptionFragment() {
    internal var feedList: FeedHeadFooterListView? = null
    internal var viewModel: HotDiscussionViewModel? = null
    private var listCover: View? = null
    private var hintDialog: CommonHintDialog? = null
    /**
     * Starts true, so refresh events are ignored until onLoad or onResume clears it.
     */
    private var paused: Boolean = true
    /**
     * Being internal, code elsewhere in the module can read or change it, which in turn changes
     * what onResume does.
     */
    internal var loadState = LoadState.IDLE
    
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayout(): Int = R.layout.fragment_feed

    override fun initViews(contentView: View?) {
        // Paired with the unregister in onDestroy; without it onFeedRefreshEvent never receives
        // events.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this).get(HotDiscussionViewModel::class.java)
        feedList = findViewById(R.id.feed_list) as FeedHeadFooterListView?
        listCover = findViewById(R.id.list_cover)
        feedList?.setTextNothing(getString(R.string.str_end_list))
        feedList?.itemExposeEnable = false
        feedList?.from = AppResources.getStringById(R.string.tab_home_item_hot_discussion)
        feedList?.setEnableRefresh(true)
        // The header needs a Context, so it is only set while the fragment is attached.
        context?.let { feedList?.setRefreshHeader(CustomLottieHeader(it)) }
        feedList?.mViewModel = viewModel
        // Switch off the list's first item decoration for every holder
        feedList?.let { list ->
            val recyclerView = list.list
            // Guards getItemDecorationAt(0), which throws when the list has no decorations; only
            // index 0 is examined, and only a FeedDividerDecoration is changed.
            if ((recyclerView?.itemDecorationCount ?: 0) > 0) {
                val decoration = list.list?.getItemDecorationAt(0)
                if (decoration is FeedDividerDecoration) {
                    decoration.onEnabled = NeverEnabledBlock
                }
            }
        }
    }

    override fun onLoad() {
        // PostRedPointBlock is handed to the fetch as its callback and, when invoked, posts a
        // RedPointEvent.
        viewModel?.fetchFeed(arrayOf("hot"), PostRedPointBlock)
        // refresh
        loadState = LoadState.REFRESHING
        paused = false
        feedList?.autoRefresh()

        // Each callback builds a task around this fragment and passes it to reportExposure;
        // load-more also forwards the list's argument.
        feedList?.onRefresh = { _, _ ->
            feedList?.reportExposure(FeedRefreshTask(this@HotDiscussionListFragment))
        }
        feedList?.onLoadMore = {
            feedList?.reportExposure(FeedLoadMoreTask(this@HotDiscussionListFragment, it))
        }
        // Only a non-null room with an attached activity leads to the reconnect dialog, whose
        // actions open that room or do nothing.
        viewModel?.observeRoom({ room ->
            room?.let {

                activity?.let {
                    CommonHintDialog(it)
                    RoomLiveManager.showReconnectDialog(OpenLiveRoomAction(it, room), NoOpAction)
                }
            }
        }, null)
        viewModel?.checkProtocol(
            { content ->
                activity?.let {
                    val dialog = CommonHintDialog(requireActivity())
                    dialog.setTitle("《用户协议》《隐私政策》\n更新提示")
                    // 协议更新弹框
                    val sequence = Html.fromHtml(content ?: "")
                    val spannable = SpannableStringBuilder(sequence)
                    // Each URLSpan is swapped for a LinkSpan over the same range with the same
                    // flags, so taps are handled through this fragment.
                    val urlSpans = spannable.getSpans(0, sequence.length, URLSpan::class.java)
                    for (urlSpan in urlSpans) {
                        // Start, end and flags are read before removeSpan, because a removed span
                        // no longer reports them.
                        val start = spannable.getSpanStart(urlSpan)
                        val end = spannable.getSpanEnd(urlSpan)
                        val flags = spannable.getSpanFlags(urlSpan)
                        val url = urlSpan.url
                        spannable.removeSpan(urlSpan)
                        spannable.setSpan(LinkSpan(this, url), start, end, flags)
                    }
                    dialog.setContent(spannable)

                    dialog.setPositiveText("同意")
                    dialog.setNegativeText("不同意")
                    hintDialog = dialog
                    // With no auto-dismiss and no cancel, the dialog stays open until the click
                    // actions close it.
                    dialog.autoDismiss = false
                    dialog.setCancelable(false)
                    // The lambdas read viewModel and hintDialog at click time, so the action sees
                    // their current values.
                    hintDialog?.setPositiveClickListener(AgreeProtocolAction({ viewModel }, { hintDialog }))
                    hintDialog?.setNegativeClickListener(ProtocolDisagreeAction)
                    hintDialog?.show()

                    Analytics.track("protocol_update", null)
                }
            }, EmptyUnitBlock
        )
    }

    /**
     * Reports not secure while the list is null.
     */
    override fun isSecure(): Boolean = feedList?.secure ?: false

    override fun onDestroy() {
        super.onDestroy()
        feedList?.release()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedRefreshEvent(event: FeedRefresh) {
        // Events that arrive while paused are dropped and are not replayed on resume.
        if (paused) {
            return
        }
        feedList?.reportExposure(FeedRefreshTask(this@HotDiscussionListFragment))
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Paired with reportItemsVisible in onResume.
        feedList?.reportItemsHidden()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        feedList?.reportItemsVisible()
        // Only IDLE and FAILED restart loading; SUCCESS and REFRESHING keep what the list already
        // has.
        when (loadState) {
            LoadState.IDLE, LoadState.FAILED -> onLoad()
            LoadState.SUCCESS -> {}
            LoadState.REFRESHING -> {}
        }
    }

    internal enum class LoadState {
        IDLE, SUCCESS, FAILED, REFRESHING
    }
}
