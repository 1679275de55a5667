package app.torlavel

import app.color.FlagHolder
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList

class RecentLoadMoreSuccessHandler(
    private val presenter: MyRecentPresenter,
    private val listView: FeedHeadFooterBaseListView,
) : (FeedList) -> Unit {
    override fun invoke(result: FeedList) {
        // feeds is replaced with this page's items only; a null lists is stored as empty.
        presenter.feeds = result.lists.orEmpty().toMutableList()
        FlagHolder.checkFlagAlt()
        listView.bindFeedList(false, result)
    }
}
