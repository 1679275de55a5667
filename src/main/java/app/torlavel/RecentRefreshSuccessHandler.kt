/*
 * Refresh success callback. It replaces the presenter's feeds with the returned items and rebinds
 * the passed list view from the start with true. When the result holds no items, it then shows the
 * content_empty placeholder on the bound list view.
 */
package app.torlavel

import app.color.FlagHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList

class RecentRefreshSuccessHandler(
    private val presenter: MyRecentPresenter,
    private val listView: FeedHeadFooterBaseListView,
) : (FeedList) -> Unit {
    override fun invoke(result: FeedList) {
        presenter.viewBinding.listView.showPlaceholderWithDefaults(presenter.activity.getString(R.string.content_empty))
        // A null list is stored as empty, so isNullOrEmpty below is true for null and empty.
        presenter.feeds = result.lists.orEmpty().toMutableList()
        FlagHolder.checkFlagAlt()
        presenter.viewBinding.listView.setRefreshingState(true)
        // Holds for both null and empty lists; for null, null != false evaluates to true.
        val isNullOrEmpty = result.lists?.isEmpty() != false
        if (isNullOrEmpty) {
            // Both branches rebind with true, so the list is reset either way; only the empty case
            // then shows the placeholder.
            listView.bindFeedList(true, result)
            presenter.viewBinding.listView
                .showPlaceholderWithDefaults(presenter.activity.getString(R.string.content_empty))
        } else {
            listView.bindFeedList(true, result)
        }
    }
}
