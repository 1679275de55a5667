/*
 * Holds the state shared by the collect-screen handlers: the activity, view model, binding, list
 * view and current item list.
 */
package feed.collect

import app.binding3.ToolBarListBinding
import collect.MyCollectViewModel
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.setting.collect.MyCollectActivity

class MyCollectPresenter(
    val activity: MyCollectActivity
) {
    /**
     * viewModel and viewBinding must be assigned before any handler runs. Otherwise their access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MyCollectViewModel
    lateinit var viewBinding: ToolBarListBinding
    var collectView: FeedHeadFooterListView? = null
    /**
     * Handlers replace this whole list on each successful load.
     */
    var collectList: MutableList<FeedDetail> = mutableListOf()
}
