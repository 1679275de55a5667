package statement

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.feed.statement.StatementActivity

class NetErrorHandler(private val activity : StatementActivity) : Function0<Unit> {

    override fun invoke() {
        // Does nothing while feedList is null; otherwise shows the network error placeholder with
        // the default icon and a reload button.
        activity.feedList?.let {
            FeedHeadFooterBaseListView.showPlaceholderWithDefaults(it, activity.resources.getString(R.string.net_gardanex), 0, true, null, 10)
        }
    }

}
