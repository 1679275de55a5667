/*
 * Binds the first page of content search results into the fragment. A null or empty feed list
 * switches to the no-data state; otherwise the list view replaces the no-data view.
 */
package app.search

import android.view.View
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.ui.search.fragment.SearchContentResultFragment

class ContentListLoadedHandler(private val fragment: SearchContentResultFragment) : (FeedList) -> Unit {
    override fun invoke(feeds: FeedList) {
        val isEmpty = feeds.lists.isNullOrEmpty()
        if (isEmpty) {
            fragment.showNoData()
        } else {
            fragment.noDataView.visibility = View.GONE
            fragment.listView.visibility = View.VISIBLE
            // This path passes true, and the load-more path passes false.
            fragment.listView.bindFeedList(true, feeds)
        }
    }
}
