/*
 * Shows the empty-content placeholder when the list's items are null or empty, and otherwise binds
 * the list with true; nothing happens while feedList is null.
 */
package statement

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.feed.statement.StatementActivity

class StatementListHandler(private val activity : StatementActivity) : Function1<FeedList, Unit> {

    override fun invoke(list: FeedList) {
        if (list.lists.isNullOrEmpty()) {
            activity.feedList?.showPlaceholderWithDefaults("暂无内容")
        } else {
            activity.feedList?.bindFeedList(true, list)
        }
    }

}
