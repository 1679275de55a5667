package app.torlavel

import app.color.FlagHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList

class RecentInitSuccessHandler(
    private val presenter: MyRecentPresenter,
) : (FeedList) -> Unit {
    override fun invoke(result: FeedList) {
        // The empty placeholder is shown first, and bindFeedList replaces it when there are items.
        presenter.viewBinding.listView.showPlaceholderWithDefaults(presenter.activity.getString(R.string.content_empty))
        // A null list is stored as empty, so the check below catches both null and empty.
        presenter.feeds = result.lists.orEmpty().toMutableList()
        FlagHolder.checkFlagAlt()
        if (result.lists.isNullOrEmpty()) {
            presenter.viewBinding.listView.showPlaceholderWithDefaults(presenter.activity.getString(R.string.content_empty))
        } else {
            presenter.viewBinding.listView.bindFeedList(true, result)
        }
    }
}
