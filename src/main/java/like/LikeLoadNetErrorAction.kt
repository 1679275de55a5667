/*
 * Writes a debug log entry, then shows a placeholder carrying the net_gardanex string in the bound
 * list view.
 */
package like

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import logging.DebugLog

class LikeLoadNetErrorAction(
    private val state: LikeListState
) : () -> Unit {
    override fun invoke() {
        DebugLog.log()
        FeedHeadFooterBaseListView.showPlaceholderWithDefaults(state.viewBinding.listView, state.activity.getString(R.string.net_gardanex), 0, true, null, 10)
    }
}
