/*
 * Shows a loaded collect page. It replaces the presenter's item list, then shows the empty
 * placeholder when the page has no items and binds the page otherwise.
 */
package feed.collect

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList
import app.color.FlagHolder

class ShowCollectResult(

    val presenter: MyCollectPresenter
) : (FeedList) -> Unit {
    override fun invoke(it: FeedList) {
        with(presenter) {
        viewBinding.feedList.showPlaceholderWithDefaults(activity.getString(R.string.hava_no_collect))

        // lists must be non-null here, or the !! throws before the emptiness check below.
        collectList = it.lists!!.toMutableList()
        FlagHolder.checkFlagAlt()

        if (it.lists.isNullOrEmpty()) {
            viewBinding.feedList.showPlaceholderWithDefaults(activity.getString(R.string.hava_no_collect))
        } else viewBinding.feedList.bindFeedList(true, it)

    }}
}
