/*
 * Reloads the statement list through the activity's view model, passing true where LoadMoreAction
 * passes false. The first callback stops refreshing and shows the network error placeholder with a
 * retry button. The second binds the result and shows an empty-content placeholder when it has no
 * items.
 */
package statement

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.feed.statement.StatementActivity

class RefreshAction(private val activity : StatementActivity) : Function2<FeedHeadFooterBaseListView, Boolean, Unit> {

    override fun invoke(view: FeedHeadFooterBaseListView, refresh: Boolean) {
        activity.viewModel?.fetchStatementList(
            activity.topId ?: "",
            {
                activity.feedList?.setRefreshingState(false)
                activity.feedList?.showPlaceholderWithDefaults(
                    title = view.resources.getString(R.string.net_gardanex),
                    showRetry = true
                )
            },
            {

                activity.feedList?.setRefreshingState(true)
                view.bindFeedList(true, it)
                if (it.lists.isNullOrEmpty()) {
                    activity.feedList?.showPlaceholderWithDefaults("暂无内容")
                }
            },
            true
        )
    }

}
