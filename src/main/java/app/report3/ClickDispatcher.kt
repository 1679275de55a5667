/*
 * One click listener class serves three screens, chosen by kind. 0 selects a report option in
 * ReportOptionAdapter, 1 opens the feed detail page from a FeedNormalItemView, and any other value
 * reports exposure for a NormalFeedItem. The constructor's target, holder and data must match the
 * types that branch casts them to, or the click throws ClassCastException. Each branch first
 * passes the clicked view to VdsAgent.lambdaOnClick.
 */
package app.report3

import android.view.View
import app.feed.NormalFeedItem
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.ReportOptionBean
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView

/**
 * Shared click listener; [kind] selects how [target], [holder] and [data] are used.
 */
class ClickDispatcher(
    private val target: Any?,
    private val kind: Int,
    private val holder: Any?,
    private val data: Any?
) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A report option was picked in ReportOptionAdapter
                val adapter = target as ReportOptionAdapter
                val vh = holder as ReportOptionAdapter.ReportOptionViewHolder
                val opt = data as ReportOptionBean
                VdsAgent.lambdaOnClick(v)
                // The position is read at click time, not bind time, so it stays right after rows
                // move. If the holder is no longer bound it is NO_POSITION (-1), which leaves no
                // row checked.
                adapter.selectedIndex = vh.absoluteAdapterPosition
                // Setting selectedIndex refreshes nothing, so this full refresh makes every row
                // redraw its check icon before the selection callback runs.
                adapter.notifyDataSetChanged()
                adapter.onSelect?.invoke(opt)
            }
            1 -> {
                // Opens the feed detail page from a FeedNormalItemView
                val feedView = target as FeedNormalItemView
                val detail = holder as FeedDetail
                val baseInfo = data as FeedDetailContentData
                val defValue = FeedNormalItemView.DEFAULT_VALUE
                VdsAgent.lambdaOnClick(v)
                // A null source or user info passes nulls instead of failing.
                FeedNormalItemView.reportFeedExpose(
                    detail.source?.userInfo?.userId,
                    detail.source?.contentData,
                    feedView.context.getString(R.string.str_feed_detail_title)
                )
                val enterAnimation = FeedDetailActivity.playEnterAnimation
                FeedDetailActivity.start(
                    feedView.context,
                    baseInfo.id, feedView.positon,
                    feedView.defaultTheme, feedView.from,
                    "", false, false, true
                )
            }
            else -> {
                val item = target as NormalFeedItem
                val vh = holder as NormalFeedItem.NormalViewHolder
                val source = data as FeedDetailSource
                VdsAgent.lambdaOnClick(v)
                val theme = item.feedDetail.theme
                item.trackExpose(vh, source, theme)
            }
        }
    }
}
