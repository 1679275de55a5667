/*
 * Shared mutable state for the like list, which this package's listeners and callbacks read and
 * replace.
 */
package like

import app.binding3.FeedHeadFooterBinding
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.setting.like.MyLikeActivity

class LikeListState(
    val activity: MyLikeActivity
) {
    /**
     * Both lateinit fields must be assigned before any listener reads them, or Kotlin throws on
     * access.
     */
    lateinit var viewModel: LikeListViewModel
    lateinit var viewBinding: FeedHeadFooterBinding
    var listView: FeedHeadFooterListView? = null
    var likes: List<FeedDetail> = ArrayList()
}
