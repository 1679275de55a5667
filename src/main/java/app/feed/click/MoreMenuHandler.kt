/*
 * Handles options picked from a feed's more menu, keyed by an integer code. Code 10 opens the
 * report screen for the feed and its author. Codes 22 and 23 both toggle the collect state,
 * picking the direction from the current collected value rather than from the code. The request
 * runs on the binding's view model through FeedCollectCoroutine. CollectToggleCallback changes the
 * local data and toast only on success, and any other code does nothing.
 */
package app.feed.click

import android.app.Activity
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.detail.report.ReportActivity
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import app.feed.callback.ApiErrorLogFromActionCallback
import app.feed.callback2.FeedActionResultHandler
import app.feed.callback.FeedCollectCoroutine

class MoreMenuHandler(
    private val activity: Activity,
    private val feedData: FeedDetailContentData,
    private val feedSource: FeedDetailSource,
    private val feedView: FeedNormalItemView,
) : Function1<Int, Unit> {

    override fun invoke(opt: Int) {
        when (opt) {
            10 -> {
                // Open report activity
                val data = feedData
                ReportActivity.ReportLauncher.start(
                    activity,
                    data.id,
                    feedSource.userInfo?.userId ?: "",
                    "feed"
                )
            }
            22, 23 -> {
                // Collect / Un-collect
                val binding = feedView.binding ?: return
                val vm = binding.mUser ?: return
                val data = feedData
                val id = data.id
                val isCollecting = data.collected <= 0

                // The local state and toast change only on success. Errors just go to
                // ApiErrorLogFromActionCallback with a no-op.
                val resultCb = FeedActionResultHandler(NoOpAction, CollectToggleCallback(data))
                val errorCb = ApiErrorLogFromActionCallback(NoOpAction)
                // Example: collected 0 sends action COLLECT_POST; collected 1 sends
                // CANCEL_COLLECT_POST.
                val actionType = if (isCollecting) "COLLECT_POST" else "CANCEL_COLLECT_POST"

                val queryMap = mapOf(
                    "contentId" to id,
                    "action" to actionType
                )

                vm.launchApiWithCallbacks(
                    block = FeedCollectCoroutine(vm, queryMap, null),
                    onSuccess = resultCb,
                    onFailure = errorCb,
                )
            }
        }
    }
}
