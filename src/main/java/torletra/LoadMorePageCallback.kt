/*
 * Loads more favorites as the detail pager nears the end of the list. The activity's isInitialized
 * flag stops a second request from starting while page changes keep arriving. The request is sent
 * with the activity's view model, and the result or failure goes to the activity's load callbacks.
 */
package torletra

import androidx.viewpager2.widget.ViewPager2
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct

class LoadMorePageCallback(private val activity: TorleTraFavoriteDetailAct) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (!activity.shouldAnimate || activity.isInitialized) return

        // Load the next page once the user is within two pages of the end
        if (activity.originalList.size - 1 - position > 2) return

        // Set before the request so that later page selections return early; this callback never
        // clears the flag.
        activity.isInitialized = true

        val viewModel = activity.viewModel
        val size = activity.originalList.size
        val onLoaded = TorleTraListLoaded(activity)
        val onFailed = FavoriteLoadFailed(activity)

        // index is the current list size. For example, with 10 items loaded and position 7, 10-1-7
        // is 2, so a request with index 10 asks for the items after the first ten.
        val params = mapOf(
            "index" to size.toString(),
            "count" to viewModel.count.toString(),
            "untilTime" to viewModel.untilTime.toString()
        )
        viewModel.launchApiWithCallbacks(
            block = FavoriteListRequest(viewModel, params, null),
            onSuccess = FavoriteListResult(viewModel, onLoaded, onFailed),
            onFailure = FavoriteListError(onFailed)
        )
    }
}
