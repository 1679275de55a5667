/*
 * Runs after a collect or un-collect request succeeds: flips the feed's collected flag and toasts
 * the outcome, ignoring the result value.
 */
package app.feed.click

import app.toast.ToastShower
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.bean.FeedDetailContentData

class CollectToggleCallback(
    private val feedData: FeedDetailContentData,
) : Function1<FeedActionResult, Unit> {

    override fun invoke(result: FeedActionResult) {
        val data = feedData
        val toastText = if (data.collected <= 0) "收藏成功" else "已取消收藏"
        // A value of zero or below counts as not collected and becomes 1; any positive value
        // becomes 0.
        val newState = if (data.collected <= 0) 1 else 0
        data.collected = newState
        ToastShower.showSafely(toastText)
    }
}
