/*
 * Loads more statement items into the given list view through the activity's view model, passing
 * topId, or an empty string when it is null.
 */
package statement

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.feed.statement.StatementActivity

class LoadMoreAction(private val activity: StatementActivity) : Function1<FeedHeadFooterBaseListView, Unit> {

    override fun invoke(view: FeedHeadFooterBaseListView) {
        // Does nothing while viewModel is null.
        activity.viewModel?.fetchStatementList(
            activity.topId ?: "",
            {
                view.finishLoadMore(false)
            },
            {
                view.bindFeedList(false, it)
            },
            false
        )
    }

}
