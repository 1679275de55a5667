/*
 * Binds a later page from the load-more request into the content list, passing false where the
 * first load passes true.
 */
package app.search

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.ui.search.fragment.SearchContentResultFragment

class ContentListUpdateHandler(private val fragment: SearchContentResultFragment) : (FeedList) -> Unit {
    override fun invoke(feeds: FeedList) {
        fragment.listView.bindFeedList(false, feeds)
    }
}
