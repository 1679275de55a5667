/*
 * Clears the list view's refreshing state with false, then shows a placeholder carrying the
 * net_gardanex string in that same bound list view.
 */
package like

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class LikeRefreshNetErrorAction(
    private val state: LikeListState
) : () -> Unit {
    override fun invoke() {
        state.viewBinding.listView.setRefreshingState(false)
        FeedHeadFooterBaseListView.showPlaceholderWithDefaults(state.viewBinding.listView, state.activity.getString(R.string.net_gardanex), 0, true, null, 10)
    }
}
