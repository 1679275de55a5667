/*
 * Calls FlagHolder.checkFlagAlt and then shows the network-error placeholder with a retry option.
 */
package feed.collect

import com.normelix.gartalor.R
import app.color.FlagHolder

class ShowNetError(
    val presenter: MyCollectPresenter
    ) : () -> Unit {
    override fun invoke() {
        FlagHolder.checkFlagAlt()
        with(presenter) {
        viewBinding.feedList.showPlaceholderWithDefaults(activity.getString(R.string.net_gardanex), showRetry = true)
    }}
}
