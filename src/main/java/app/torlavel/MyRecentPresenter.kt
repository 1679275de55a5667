/*
 * Holds the state shared by the recent-list handlers: the view model, the binding, the optional
 * header and list views, and the current feed items.
 */
package app.torlavel

import app.binding3.FeedListBinding
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.setting.recent.MyRecentActivity
import com.normelix.gartalor.local.setting.recent.MyRecentHeaderView

class MyRecentPresenter(val activity: MyRecentActivity) {
    /**
     * Both lateinit fields must be assigned before any handler runs, or reading them throws.
     */
    lateinit var viewModel: MyRecentListViewModel

    lateinit var viewBinding: FeedListBinding

    var headerView: MyRecentHeaderView? = null

    var listView: FeedHeadFooterListView? = null

    var feeds = mutableListOf<FeedDetail>()
}
